package com.mm.more.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.ad;
import com.mianmian.R;
import com.mm.bill.SuperGiftInfo;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class PasswordActivity extends MyActivity {
	String tag = "PasswordActivity";

	private View contentView;
	Intent intent;
	String type;
	Button submitButton;
	EditText passwordInput;
	SuperGiftInfo orderData;

	private ImageView backButton;
	private TextView titleText;
	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = View.inflate(this, R.layout.more_fragment_account_submit_pw, null);
		setContentView(contentView);

		initViews();

		intent = getIntent();
		type = intent.getStringExtra("type");
		progressDialog = new LoadingDialog(this);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.actionbar_title);
		backButton = (ImageView) findViewById(R.id.actionbar_back);
		passwordInput = (EditText) findViewById(R.id.more_fragment_account_bean_gift_pw_et);
		submitButton = (Button) findViewById(R.id.more_fragment_account_bean_gift_pw_btn);
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(contentView);
		}
		
		PasswordSubmitListener listener = new PasswordSubmitListener(this);
		
		titleText.setText(getString(R.string.more_fragment_account_bean_gift_pw_title));
		backButton.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);

	}

	final void submitBeanGift(String phone, String key, String description, String receiveUserName, int num1, int type, String id, String num2) {
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		ad params = new ad();
		params.a("vr", "1.0");
		params.a("cv", "1.0.2");
		params.a("tt", "1");
		params.a("uid1", SharedState.userModel.getUserId());
		params.a("ph", phone);
		params.a("key", key);
		params.a("bn", description);
		params.a("nm", receiveUserName);
		params.a("be", num1);
		params.a("tp1", type);
		if(id != null) {
			params.a("ob", id);
		}
		if(num2 != null) {
			params.a("br", num2);
		}
		WebRequests.post(ApiEndpoints.withdrawCash, params, new PasswordWithdrawResponseHandler(this));
	}

	final void submitAddress() {
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		ad params = new ad();
		params.a("vr", "1.0");
		params.a("cv", "1.0.2");
		params.a("tt", "1");
		params.a("uid1", SharedState.userModel.getUserId());
		params.a("add1", orderData.getAddress1());
		params.a("add2", orderData.getAddress2());
		params.a("ph", orderData.getPhone());
		params.a("pc", orderData.getPostCode());
		params.a("num", orderData.getNum());
		params.a("key", orderData.getKey());
		params.a("nm", orderData.getName());
		params.a("sgid", orderData.getSuperGiftId());
		WebRequests.post(ApiEndpoints.exchangeSuperGift, params, new ExchangeResponseHandler(this));
	}
}
