/*
 * Shows the user's bean balance and VIP status and offers bean and VIP purchases paid through
 * Alipay. One VipPurchaseClickListener serves all eight purchase buttons and the popup's alipay
 * and cancel entries. submitPayOrder asks the server for Alipay parameters, startAliPay runs
 * AlipayPayTask on a worker thread, and notifyPayResult forwards a result string to the server;
 * each reply goes to a handler that holds this fragment. The fields without an access modifier are
 * package-visible.
 */
package com.mm.more.account;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class VipFragment extends Fragment {
	/**
	 * Created in initViews, so showPayPopup relies on initViews having run to give the popup
	 * entries a listener.
	 */
	private VipPurchaseClickListener clickListener;

	private Button bean1Button;
	private Button bean2Button;
	private Button bean3Button;
	private Button bean4Button;
	private Button vip1Button;
	private Button vip2Button;
	private Button vip3Button;
	private Button vip4Button;
	TextView balanceBeanText;
	TextView vipStatusText;
	TextView stateTimeText;

	private View rootView;
	private String payWxTag = "PAY_WX---VipFragment";
	String payAliTag = "PAY_ALI---VipFragment";
	String payTitle;
	String payBody;
	String payFee;
	String payOrderId;
	@SuppressLint("HandlerLeak")
	Handler handler = new AlipayResultHandler(this);

	PopupWindow popupWindow;

	LoadingDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView is kept across calls, so only the first call inflates and runs initViews. Later
		// calls reuse the same views and do not refresh the balance or status.
		if (rootView == null) {
			// Gender 0 gets the male layout; every other value gets the female one.
			if (SharedState.userModel.getGender() == 0) {
				rootView = inflater.inflate(R.layout.more_fragment_account_vip_fragment_male, container, false);
			} else {
				rootView = inflater.inflate(R.layout.more_fragment_account_vip_fragment_female, container, false);
			}
			initViews();
		}

		// A view can have only one parent, and the cached root may still sit in an earlier
		// container; it is detached first, otherwise the framework would throw when attaching it
		// again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initViews() {
		// Uses getActivity, which is available here because initViews only runs from onCreateView.
		progressDialog = new LoadingDialog(getActivity());

		clickListener = new VipPurchaseClickListener(this);

		balanceBeanText = (TextView) rootView.findViewById(R.id.more_fragment_account_vip_fragment_balance_bean_txt);
		vipStatusText = (TextView) rootView.findViewById(R.id.more_fragment_account_vip_fragment_balance_vip);
		stateTimeText = (TextView) rootView.findViewById(R.id.more_fragment_account_vip_fragment_state_time);

		vip1Button = (Button) rootView.findViewById(R.id.bean_and_vip_vip_1_btn);
		vip2Button = (Button) rootView.findViewById(R.id.bean_and_vip_vip_2_btn);
		vip3Button = (Button) rootView.findViewById(R.id.bean_and_vip_vip_3_btn);
		vip4Button = (Button) rootView.findViewById(R.id.bean_and_vip_vip_4_btn);
		bean1Button = (Button) rootView.findViewById(R.id.bean_and_vip_bean_1_btn);
		bean2Button = (Button) rootView.findViewById(R.id.bean_and_vip_bean_2_btn);
		bean3Button = (Button) rootView.findViewById(R.id.bean_and_vip_bean_3_btn);
		bean4Button = (Button) rootView.findViewById(R.id.bean_and_vip_bean_4_btn);

		vip1Button.setOnClickListener(clickListener);
		vip2Button.setOnClickListener(clickListener);
		vip3Button.setOnClickListener(clickListener);
		vip4Button.setOnClickListener(clickListener);
		bean1Button.setOnClickListener(clickListener);
		bean2Button.setOnClickListener(clickListener);
		bean3Button.setOnClickListener(clickListener);
		bean4Button.setOnClickListener(clickListener);

		// Appending "" turns the balance into text whatever its numeric type.
		balanceBeanText.setText(SharedState.userModel.getBeanBalance() + "");
		// Three separate checks; a status other than "0", "1" or "2" leaves the layout's text
		// unchanged.
		if (SharedState.userModel.getVipStatus().equals("0")) {
			vipStatusText.setText(getString(R.string.vip_status_normal));
		}
		if (SharedState.userModel.getVipStatus().equals("1")) {
			vipStatusText.setText(getString(R.string.vip_status_vip));
		}
		if (SharedState.userModel.getVipStatus().equals("2")) {
			vipStatusText.setText(getString(R.string.vip_status_star));
		}

	}

	void showPayPopup(View parent) {
		View view = View.inflate(getActivity(), R.layout.recharge_popup_menu, null);

		TextView alipayText = (TextView) view.findViewById(R.id.recharge_popup_menu_alipay);
		Button cancelButton = (Button) view.findViewById(R.id.recharge_popup_menu_cancel_btn);
		// The popup entries share the fragment's listener, which tells them apart by view.
		alipayText.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		// Full width, with height set by the popup's content.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// The window is dimmed before showing; the dismiss listener is registered so that every
		// way of closing the popup runs the same code.
		AppHelper.setWindowDimmed(getActivity(), true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.record_popup);
		// Anchored to the bottom of the window that contains parent.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	void startAliPay(String orderInfo) {
		// Each call starts a new thread, so the pay task runs off the UI thread.
		AlipayPayTask task = new AlipayPayTask(this, orderInfo);
		Thread thread = new Thread(task);
		thread.start();

	}

	void submitPayOrder(String productName, String body, String totalFee, String type) {
		// The dialog is shown before the request goes out.
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId());
		params.put("bd", body);
		params.put("tf", totalFee);
		params.put("pn", productName);
		params.put("tp", type);
		WebRequests.post(ApiEndpoints.getPayAliInfo, params, new AlipayParamsResponseHandler(this));
	}

	// Splits "key=\"value\"&..." and strips the surrounding quote characters from each value
	void notifyPayResult(String params) {
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();

		RequestParams reqParams = new RequestParams();
		// Worked example: a="1"&bb="xy" splits into a="1" and bb="xy". Each item longer than 4
		// characters is split at its first '=' only, so a value containing '=' stays whole, and
		// its first and last characters (the quotes) are dropped, giving a=1 and bb=xy. Items of 4
		// characters or fewer, such as k="", are skipped.
		String[] items = params.split("&");
		if (items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				String item = items[i];
				if (item.length() > 4) {
					String[] p = item.split("=", 2);
					if (p.length >= 2) {
						String key = p[0];
						String value = p[1];
						value = value.substring(1, value.length() - 1);
						reqParams.put(key, value);
					}
				}

			}
		}
		// The rebuilt pairs are sent as a GET to the pay-notice endpoint.
		WebRequests.get(ApiEndpoints.noticeBgResultPayAli, reqParams, new AlipayNotifyResponseHandler(this));
	}
}
