/*
 * Handles the reply to a super-gift exchange sent from PasswordActivity. Code "1" opens a dialog
 * with two choices, "45" and "33" show fixed toasts, "57" offers to go and enter a key, and any
 * other code shows the server's "rd" text. Every success and failure path ends by dismissing the
 * activity's progress dialog and making its submit button clickable again, so the user can retry.
 */
package com.mm.more.account;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ExchangeResponseHandler extends JsonHttpResponseHandler {

	final PasswordActivity activity;

	ExchangeResponseHandler(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Both failure overloads also dismiss the progress dialog and restore the submit button;
		// otherwise the wait dialog would stay up after a network error.
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag, "兑换超级礼品失败 statusCode=" + statusCode);
		activity.progressDialog.dismiss();
		activity.submitButton.setClickable(true);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag, "兑换超级礼品失败 statusCode=" + statusCode);
		activity.progressDialog.dismiss();
		activity.submitButton.setClickable(true);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		// 服务器返回数据：
		Log.d(activity.tag, "兑换超级礼品:----" + response);
		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.tag, "兑换超级礼品成功" );
				// Both dialog listeners receive this handler rather than the activity.
				new AlertDialog.Builder(activity)
						.setMessage("兑换超级礼品成功，接下来要？")
						//<添加监听器>
						.setPositiveButton("去账单",
								new BillRedirectListener(this))
						.setNegativeButton("返回",
								new ResultFinishListener(this)).create().show();
			} else if (rt.equals("45")) {
				Toast.makeText(activity, "密钥错误，请重新输入", Toast.LENGTH_SHORT).show();
			} else if (rt.equals("33")) {
				Toast.makeText(activity, "面豆不足", Toast.LENGTH_SHORT).show();
			} else if (rt.equals("57")) {
				// The negative button has a null listener, so pressing it only dismisses the
				// dialog.
				new AlertDialog.Builder(activity)
						.setMessage("您还没有填写提交过密钥，点击进行密钥填写？")
						//<添加监听器>
						.setPositiveButton(activity.getString(R.string.sure),
								new PasswordRedirectListener(this))
						.setNegativeButton(activity.getString(R.string.cancel), null)
						.create().show();
			} else {
				// A missing "rd" throws to the catch, so the user gets no message.
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Placed after the try/catch, so the wait state also ends when rt is missing or a JSON
		// error is caught.
		activity.progressDialog.dismiss();
		activity.submitButton.setClickable(true);
	}
}
