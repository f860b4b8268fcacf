/*
 * Takes a password and submits either a bean withdrawal or a super-gift exchange. initViews wires
 * one PasswordSubmitListener, built around this activity, to both the back and the submit button.
 * The two submit methods are package-visible and are not called inside this class. Each one shows
 * the loading dialog, posts its fields together with the current user id, and passes the reply to
 * a handler that holds this activity.
 */
package com.mm.more.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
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
	/**
	 * Read from the "type" intent extra in onCreate; it is a different value from the int type
	 * parameter of submitBeanGift.
	 */
	String type;
	Button submitButton;
	EditText passwordInput;
	/**
	 * submitAddress reads every field from this object, and it is not assigned in this class, so
	 * it has to be set before that call.
	 */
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
		// Created after initViews, but clicks can only arrive once onCreate has returned, so the
		// dialog exists by the time a submit method runs.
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
		
		// One listener serves both buttons, so it must tell them apart by the clicked view.
		PasswordSubmitListener listener = new PasswordSubmitListener(this);
		
		titleText.setText(getString(R.string.more_fragment_account_bean_gift_pw_title));
		backButton.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);

	}

	final void submitBeanGift(String phone, String key, String description, String receiveUserName, int num1, int type, String id, String num2) {
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("ph", phone);
		params.put("key", key);
		params.put("bn", description);
		params.put("nm", receiveUserName);
		params.put("be", num1);
		// The int parameter type shadows the field, so tp1 gets the argument and not the intent
		// extra.
		params.put("tp1", type);
		// ob and br are optional: each is sent only when its argument is non-null.
		if(id != null) {
			params.put("ob", id);
		}
		if(num2 != null) {
			params.put("br", num2);
		}
		WebRequests.post(ApiEndpoints.withdrawCash, params, new PasswordWithdrawResponseHandler(this));
	}

	final void submitAddress() {
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		// All exchange details come from orderData; only the user id comes from shared state.
		params.put("add1", orderData.getAddress1());
		params.put("add2", orderData.getAddress2());
		params.put("ph", orderData.getPhone());
		params.put("pc", orderData.getPostCode());
		params.put("num", orderData.getNum());
		params.put("key", orderData.getKey());
		params.put("nm", orderData.getName());
		params.put("sgid", orderData.getSuperGiftId());
		WebRequests.post(ApiEndpoints.exchangeSuperGift, params, new ExchangeResponseHandler(this));
	}
}
