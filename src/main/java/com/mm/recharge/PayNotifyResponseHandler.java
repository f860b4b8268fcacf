/*
 * Receives the server's reply after RechargeActivity.notifyServerPaid reports an Alipay payment.
 * It updates the shared user model to match the purchase and tells the user the outcome with a
 * toast. Every path, including a JSON error and both failure overloads, ends by dismissing the
 * loading dialog that notifyServerPaid showed.
 */
package com.mm.recharge;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayNotifyResponseHandler extends JsonHttpResponseHandler {
	final RechargeActivity activity;

	PayNotifyResponseHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Only this full response dump depends on AppHelper.initialized; the other logs are always
		// written.
		if (AppHelper.initialized) {
			Log.d(activity.payAliTag, "通知后台支付宝支付的结果:----" + response);
		}
		try {
			// An rt other than "1" shows the server's rd text instead; a missing key throws
			// JSONException, which jumps past the toasts to the dismiss below.
			if (response.getString("rt").equals("1")) {
				Log.d(activity.payAliTag, "---通知后台支付宝支付的结果成功");
				if ("success".equals(response.getString("rs"))) {
					// tp carries the product type sent with the order: "3" sets the VIP flag when
					// it is still "0", and "4" parses vl and passes it to updateBeans, e.g. vl
					// "300" gives updateBeans(300).
					if("3".equals(response.getString("tp"))) {
						// 如果payType为3(VIP)
						if (SharedState.userModel.getVipFlag().equals("0")) {
							SharedState.userModel.setVipFlag("1");
						}
					}else if("4".equals(response.getString("tp"))) {
						// 如果payType为4(金豆)
						int beanNum = Integer.parseInt(response.getString("vl"));
						SharedState.userModel.updateBeans(beanNum);
					}
					Toast.makeText(activity, "支付成功",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "支付失败",Toast.LENGTH_SHORT).show();
				}
				activity.loadingHelper.setMessage(activity
						.getString(R.string.web_progress_update_success));
			} else {
				Toast.makeText(activity, response.getString("rd"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.loadingHelper.dismiss();
	}

	/**
	 * Called when the request fails with a JSON body; the String overload below covers non-JSON
	 * bodies, and both do the same work.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.payAliTag, "通知后台支付宝支付的结果失败---statusCode=" + statusCode);
		activity.loadingHelper.setMessage(activity
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
				.show();
		activity.loadingHelper.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.payAliTag, "通知后台支付宝支付的结果失败---statusCode=" + statusCode);
		activity.loadingHelper.setMessage(activity
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
				.show();
		activity.loadingHelper.dismiss();
	}
}
