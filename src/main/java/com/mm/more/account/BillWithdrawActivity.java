/*
 * Shows the details of one withdrawal order. onCreate inflates the withdraw layout, finds its
 * views, and posts the "orderId" intent extra to the bill-detail endpoint with a
 * BillWithdrawResponseHandler that holds this activity. bindData fills the views from billData,
 * picking the account-type label and the state text by code. It is not called inside this class
 * and expects billData to be filled.
 */
package com.mm.more.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.BillWithdrawData;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class BillWithdrawActivity extends MyActivity {
	String tag = "BillGiftActivity";

	private View contentView;
	/**
	 * Created before the request is sent so it exists whenever code holding this activity fills
	 * it.
	 */
	BillWithdrawData billData;

	private ImageButton backButton;
	private TextView titleText;
	private TextView beanText;
	private TextView timeText;
	private TextView accountText;
	private TextView statusText;
	private TextView resultText;
	private TextView orderIdText;
	private TextView accountTypeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the same root view can be handed to setActionbarMaleStyle.
		contentView = View.inflate(this, R.layout.more_fragment_account_bill_withdraw, null);
		setContentView(contentView);

		initViews();
		billData = new BillWithdrawData();
		loadOrder(getIntent().getStringExtra("orderId"));
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setText(getResources().getString(R.string.more_fragment_account_bill_withdraw_title));

		accountText = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_account);
		beanText = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_bean);
		timeText = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_time);
		statusText = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_status);
		orderIdText = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_orderid);
		resultText = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_result);
		// The account_hint2 view holds the account-type label chosen in bindData.
		accountTypeText = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_account_hint2);

		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(contentView);
		}
		
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		BillWithdrawBackListener backListener = new BillWithdrawBackListener(this);
		backButton.setOnClickListener(backListener);
	}

	private void loadOrder(String orderID) {

		RequestParams params = new RequestParams();
		// vr, cv and tt are fixed; odid carries the order id.
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("odid", orderID);
		WebRequests.post(ApiEndpoints.getBillDetailInfo, params, new BillWithdrawResponseHandler(this));

	}

	final void bindData() {
		// Withdrawn beans are shown negative with the bean unit, e.g. 500 becomes "-500" followed
		// by the bean string.
		beanText.setText("-" + billData.getBeans() + getString(R.string.bean));
		accountText.setText(billData.getAccount());
		timeText.setHint(billData.getTime());
		// append converts the id whatever its type; null shows as "null".
		orderIdText.setHint(new StringBuilder().append(billData.getOrderId()).toString());
		// Account type 0 and 1 pick their own labels; every other value shows the bank label. This
		// one is set as text, not as a hint.
		if (billData.getAccountType() == 0) {
			accountTypeText.setText(getString(R.string.more_fragment_account_bill_withdraw_account_airpay));
		} else if(billData.getAccountType() == 1) {
			accountTypeText.setText(getString(R.string.more_fragment_account_bill_withdraw_account_wx));
		} else {
			accountTypeText.setText(getString(R.string.more_fragment_account_bill_withdraw_account_bank));
		}
		// States 0 and 1 both show the processing result; any other value is shown as finished.
		if (billData.getState() == 0) {
			statusText.setHint("提交订单成功");
			resultText.setText("处理中...");
		} else if (billData.getState() == 1) {
			statusText.setHint("送货中");
			resultText.setText("处理中...");
		} else {
			statusText.setHint("订单完成");
			resultText.setText("订单完成");
		}

	}

}
