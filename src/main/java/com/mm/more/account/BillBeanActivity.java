/*
 * Shows the details of one bill record. onCreate inflates the recharge layout, looks up its text
 * views, and posts the order id from the launching intent to the bill-detail endpoint with a
 * BillBeanResponseHandler that holds this activity. bindData copies the fields of billData into
 * the views. It is not called inside this class and expects billData to be filled already.
 */
package com.mm.more.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.BillRecordData;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class BillBeanActivity extends MyActivity {
	String tag = "BillGiftActivity";

	private View contentView;
	/**
	 * Package-visible and created in onCreate before the request is sent, so the object already
	 * exists when anything holding this activity fills it.
	 */
	BillRecordData billData;

	private ImageButton backButton;
	private TextView titleText;
	private TextView beanText;
	private TextView timeText;
	private TextView accountText;
	private TextView statusText;
	private TextView resultText;
	private TextView orderIdText;
	private TextView accountHint2Text;
	private TextView payTypeText;
	private TextView timeStartText;
	private TextView timeEndText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated by hand rather than by layout id so the root view can be passed to
		// setActionbarMaleStyle below.
		contentView = View.inflate(this, R.layout.more_fragment_account_bill_recharge_vip, null);
		setContentView(contentView);

		initViews();
		billData = new BillRecordData();
		// The order id comes from the "orderId" intent extra; getStringExtra returns null when the
		// extra is absent.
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
		accountHint2Text = (TextView) findViewById(R.id.more_fragment_account_bill_withdraw_account_hint2);

		payTypeText = (TextView) findViewById(R.id.more_fragment_account_bill_recharge_vip_pay_type);
		timeStartText = (TextView) findViewById(R.id.more_fragment_account_bill_recharge_vip_time_start);
		timeEndText = (TextView) findViewById(R.id.more_fragment_account_bill_recharge_vip_time_end);

		// Gender 0 switches the action bar to the male style; every other value keeps the layout's
		// default look.
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(contentView);
		}
		
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		BillBeanBackListener backListener = new BillBeanBackListener(this);
		backButton.setOnClickListener(backListener);
	}

	private void loadOrder(String orderID) {

		RequestParams params = new RequestParams();
		// vr, cv and tt are fixed values; only odid changes from call to call.
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("odid", orderID);
		WebRequests.post(ApiEndpoints.getBillDetailInfo, params, new BillBeanResponseHandler(this));

	}

	final void bindData() {
		// The amount is shown with a leading "- " and the yuan suffix, e.g. an amount of 30
		// becomes "- 30" followed by the yuan string.
		beanText.setText("- " + billData.getAmount() + getString(R.string.yuan));
		accountText.setText(billData.getAccount());
		// Time, order id, pay type and period are written as hints, not text, so they appear in
		// each field's hint style.
		timeText.setHint(billData.getTime());
		// Appending "" turns the order id into a string whatever its type; a null reference would
		// show as "null".
		orderIdText.setHint(billData.getOrderId() + "");
		// Pay type "0" and "1" each pick one fixed label; any other code leaves the hint from the
		// layout.
		if (billData.getPayType().equals("0")) {
			payTypeText.setHint("支付宝支付");
		} else if (billData.getPayType().equals("1")) {
			payTypeText.setHint("微信支付");
		}
		timeStartText.setHint(billData.getStartTime());
		timeEndText.setHint(billData.getEndTime());
		// Status "0", "1" and "2" each set both the status hint and the result text; any other
		// code leaves both as laid out.
		if (billData.getStatus().equals("0")) {
			statusText.setHint("提交订单成功");
			resultText.setText("处理中...");
		} else if (billData.getStatus().equals("1")) {
			statusText.setHint("交易成功");
			resultText.setText("交易完成");
		} else if (billData.getStatus().equals("2")) {
			statusText.setHint("交易失败");
			resultText.setText("交易失败");
		}

	}

}
