/*
 * Shows the VIP and bean recharge screen and drives one Alipay purchase. A product button stores
 * its details in the package fields and opens a popup. Choosing Alipay posts them through
 * submitRecharge, and PayParamsResponseHandler hands the returned order string to payWithAlipay.
 * AlipayPayTask then makes the SDK call on a new thread and posts to handler. On status 9000,
 * PayResultHandler calls notifyServerPaid, and PayNotifyResponseHandler applies that reply to the
 * user model. loadingHelper is shown before each request and dismissed by the response handlers.
 */
package com.mm.recharge;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class RechargeActivity extends MyFragmentActivity  {
	
	/**
	 * Shared with the response handlers, which set its message and dismiss it; it is created in
	 * initViews, so it is null until onCreate has run.
	 */
	LoadingDialog loadingHelper;
	private RechargeClickListener clickListener;
	/**
	 * Replaced on each showPopupMenu call; RechargeClickListener dismisses whichever one was shown
	 * last.
	 */
	PopupWindow popupWindow;
	private TextView titleView;
	private ImageButton backButton;
	private View contentView;
	
	/**
	 * Set by RechargeClickListener when a product button is tapped and read back when the Alipay
	 * item is chosen, so they hold the last product picked.
	 */
	String productName;
	String productDesc;
	String price;
	String productType;
	
	private Button vip1Button, vip2Button, vip3Button, vip4Button;
	private Button bean1Button, bean2Button, bean3Button, bean4Button;
	
	
	private String payWxTag = "PAY_WX---VipFragment";
	String payAliTag = "PAY_ALI---VipFragment";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gender 0 picks the male layout; initViews repeats the same test to apply the male action
		// bar style.
		if (SharedState.userModel.getGender() == 0) {
			contentView = View.inflate(this, R.layout.star_recharge_male, null);
		} else {
			contentView = View.inflate(this, R.layout.star_recharge_female, null);
		}
		setContentView(contentView);
		initViews();
		
	}
	
	

	public void initViews() {
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(contentView);
		}
		titleView = (TextView)findViewById(R.id.actionbar_title);
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		titleView.setText(getString(R.string.star_recharge_title));
		clickListener = new RechargeClickListener(this);
		backButton.setOnClickListener(clickListener);
		
		loadingHelper = new LoadingDialog(this);
		
		// 包月服务/金豆充值按钮
		vip1Button =(Button) contentView.findViewById(R.id.bean_and_vip_vip_1_btn);
		vip2Button =(Button) contentView.findViewById(R.id.bean_and_vip_vip_2_btn);
		vip3Button =(Button) contentView.findViewById(R.id.bean_and_vip_vip_3_btn);
		vip4Button =(Button) contentView.findViewById(R.id.bean_and_vip_vip_4_btn);
		
		bean1Button =(Button) contentView.findViewById(R.id.bean_and_vip_bean_1_btn);
		bean2Button =(Button) contentView.findViewById(R.id.bean_and_vip_bean_2_btn);
		bean3Button =(Button) contentView.findViewById(R.id.bean_and_vip_bean_3_btn);
		bean4Button =(Button) contentView.findViewById(R.id.bean_and_vip_bean_4_btn);
		
		vip1Button.setOnClickListener(clickListener);
		vip2Button.setOnClickListener(clickListener);
		vip3Button.setOnClickListener(clickListener);
		vip4Button.setOnClickListener(clickListener);
		
		bean1Button.setOnClickListener(clickListener);
		bean2Button.setOnClickListener(clickListener);
		bean3Button.setOnClickListener(clickListener);
		bean4Button.setOnClickListener(clickListener);
	}
	
	
	void showPopupMenu(View parent) {
		// This local view shadows the contentView field, so the lookups below search the popup
		// layout, not the screen.
		View contentView = View.inflate(this, R.layout.recharge_popup_menu, null);
		TextView alipayTxtView = (TextView)contentView.findViewById(R.id.recharge_popup_menu_alipay);
		Button cancelBtn = (Button)contentView.findViewById(R.id.recharge_popup_menu_cancel_btn);
		
		alipayTxtView.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
		
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Switched off again by PopupDismissListener when the popup closes.
		AppHelper.setWindowDimmed(this, true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);				
		// A background drawable lets the focusable popup close on outside touches or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.record_popup);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	
	final void submitRecharge(String productName, String productDesc, String price, String productType) {
		loadingHelper.setMessage(getString(R.string.web_progress_updating));
		loadingHelper.show();
		RequestParams params = new RequestParams();
		// vr, cv and tt are fixed values; the product fields follow, with the price as a string
		// such as "488".
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUid());
			
		params.put("bd", productDesc);
		params.put("tf", price);
		params.put("pn", productName);
		params.put("tp", productType);
		
		WebRequests.post(ApiEndpoints.getPayAliInfo, params, new PayParamsResponseHandler(this));
		
		
	}
	
	final void payWithAlipay(String orderInfo) {
		final String param = orderInfo;
		Runnable payRunnable = new AlipayPayTask(this, param);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * Built in the field initializer, on the main thread, so PayResultHandler handles its messages
	 * there even though AlipayPayTask posts from a worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PayResultHandler(this);
	
	
	final void notifyServerPaid(String paramStr) {
		loadingHelper.setMessage(getString(R.string.web_progress_updating));
		loadingHelper.show();
		RequestParams params = new RequestParams();
		// paramStr is a list of key="value" pairs joined by &. Each pair longer than 4 characters
		// is split at its first =, and the value loses its first and last characters, the quotes.
		// For example, success="true" gives key success and value true.
		String[] pArray = paramStr.split("&");
		if (pArray.length > 0) {
			for (int i = 0; i < pArray.length; i++) {
				String kv = pArray[i];
				if (kv.length() > 4) {
					// 键=“值”，去掉值两侧的引号
					String[] tempArray = kv.split("=", 2);
					if (tempArray.length >= 2) {
						params.put(tempArray[0], tempArray[1].substring(1, tempArray[1].length()-1));
					}
				}
			}
		}
		WebRequests.get(ApiEndpoints.noticeBgResultPayAli, params, new PayNotifyResponseHandler(this));	
	}
}
