/*
 * Handles the server's reply to RechargeActivity.submitRecharge. On success its rs string is the
 * order info handed to payWithAlipay, which starts the Alipay call on a new thread; otherwise the
 * user sees a toast. The loading dialog shown by submitRecharge is dismissed on every path.
 */
package com.mm.recharge;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayParamsResponseHandler extends JsonHttpResponseHandler {
	final RechargeActivity activity;

	PayParamsResponseHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (AppHelper.initialized) {
			Log.d(activity.payAliTag, "从后台得到支付宝支付的参数:----" + response);
		}
		try {
			// A missing rt, rs or rd key throws JSONException; the catch only prints it, and the
			// dialog is still dismissed below.
			if (response.getString("rt").equals("1")) {
				Log.d(activity.payAliTag, "---从后台得到支付宝支付的参数成功");
				// payWithAlipay returns as soon as its thread starts, so the dialog closes before
				// the Alipay result comes back through the activity's handler.
				activity.payWithAlipay(response.getString("rs"));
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
	 * Both failure overloads, for JSON and for plain-text error bodies, log the status code, show
	 * the same toast and close the dialog.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.payAliTag, "从后台得到支付宝支付的参数失败---statusCode=" + statusCode);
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
		Log.d(activity.payAliTag, "从后台得到支付宝支付的参数失败---statusCode=" + statusCode);
		activity.loadingHelper.setMessage(activity
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
				.show();
		activity.loadingHelper.dismiss();
	}
}
