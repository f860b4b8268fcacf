/*
 * Shows the details of one gift order. onCreate inflates the gift layout, finds its views, and
 * posts the "orderId" intent extra to the bill-detail endpoint with a BillGiftResponseHandler that
 * holds this activity. bindData writes the gift name, bean cost, time, count, order id and state
 * into the views and puts an icon chosen by gift type beside the name. It is not called inside
 * this class and needs billData to be filled first.
 */
package com.mm.more.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.BillGiftData;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class BillGiftActivity extends MyActivity {
	String tag = "BillGiftActivity";

	private View contentView;
	/**
	 * Created in onCreate before the request goes out, so it exists when anything holding this
	 * activity fills it.
	 */
	BillGiftData billData;

	private ImageButton backButton;
	private TextView titleText;
	private TextView nameText;
	private TextView beanText;
	private TextView timeText;
	private TextView numText;
	private TextView stateText;
	private TextView resultText;
	private TextView orderIdText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in contentView because setActionbarMaleStyle needs the root view.
		contentView = View.inflate(this, R.layout.more_fragment_account_bill_gift, null);
		setContentView(contentView);

		initViews();
		billData = new BillGiftData();
		// getStringExtra returns null if the launching intent has no "orderId" extra.
		loadOrder(getIntent().getStringExtra("orderId"));
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setText(getResources().getString(R.string.more_fragment_account_bill_withdraw_title));
		nameText = (TextView) findViewById(R.id.more_fragment_account_bill_gift_name);
		beanText = (TextView) findViewById(R.id.more_fragment_account_bill_gift_bean);
		timeText = (TextView) findViewById(R.id.more_fragment_account_bill_gift_time);
		numText = (TextView) findViewById(R.id.more_fragment_account_bill_gift_num);
		stateText = (TextView) findViewById(R.id.more_fragment_account_bill_gift_state);
		orderIdText = (TextView) findViewById(R.id.more_fragment_account_bill_gift_orderid);
		resultText = (TextView) findViewById(R.id.more_fragment_account_bill_gift_result);

		// Only gender 0 gets the male action bar style.
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(contentView);
		}
		
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		BillGiftBackListener backListener = new BillGiftBackListener(this);
		backButton.setOnClickListener(backListener);
	}

	private void loadOrder(String orderID) {

		RequestParams params = new RequestParams();
		// vr, cv and tt are constant; odid names the order whose details are fetched.
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("odid", orderID);
		WebRequests.post(ApiEndpoints.getBillDetailInfo, params, new BillGiftResponseHandler(this));

	}

	final void bindData() {
		nameText.setText(billData.getName());
		// Bean cost is shown negative with the bean unit, e.g. 200 beans becomes "-200" followed
		// by the bean string.
		beanText.setText("-" + billData.getBeans() + getString(R.string.bean));
		timeText.setHint(billData.getTime());
		// The count gets a measure-word suffix, e.g. 3 becomes "3件".
		numText.setHint(billData.getCount() + "件");
		// StringBuilder.append converts the id whatever its type, and a null reference becomes
		// "null".
		orderIdText.setHint(new StringBuilder().append(billData.getOrderId()).toString());
		// States 0 and 1 both show the processing result text. Every other value, including
		// negatives, is treated as a finished order.
		if (billData.getState() == 0) {
			stateText.setHint("提交订单成功");
			resultText.setText("处理中...");
		} else if (billData.getState() == 1) {
			stateText.setHint("送货中");
			resultText.setText("处理中...");
		} else {
			stateText.setHint("订单完成");
			resultText.setText("订单完成");
		}

		Drawable drawable;
		// Gift types 1 and 2 have their own icons; every other value falls back to the third
		// drawable.
		if (billData.getGiftType() == 1) {
			drawable = getResources().getDrawable(R.drawable.more_fragment_account_bill_watch);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; with empty bounds the icon would not be drawn.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		} else if (billData.getGiftType() == 2) {
			drawable = getResources().getDrawable(R.drawable.more_fragment_account_bill_ip6);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		} else {
			drawable = getResources().getDrawable(R.drawable.more_fragment_account_bill_ip6_plus);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		// The chosen icon goes to the left of the gift name.
		nameText.setCompoundDrawables(drawable, null, null, null);
	}

}
