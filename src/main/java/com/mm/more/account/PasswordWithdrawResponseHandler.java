/*
 * Handles the reply to a withdrawal sent from PasswordActivity. Code "1" asks whether to open the
 * bill list, which returns result 10000 and finishes, or to close with the same result. "57"
 * offers to open the settings key screen. "45" and "33" show fixed toasts, and any other code
 * shows "rd". Each success and failure path ends by dismissing the progress dialog and making the
 * submit button clickable again.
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

class PasswordWithdrawResponseHandler extends JsonHttpResponseHandler {

	final PasswordActivity activity;

	PasswordWithdrawResponseHandler(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Both failure overloads also dismiss the progress dialog and restore the submit button,
		// so a network error does not leave the screen waiting.
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag, "提现失败 statusCode=" + statusCode);
		activity.progressDialog.dismiss();
		activity.submitButton.setClickable(true);
		Toast.makeText(activity,activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag, "提现失败 statusCode=" + statusCode);
		activity.progressDialog.dismiss();
		activity.submitButton.setClickable(true);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		// 服务器返回数据：
		Log.d(activity.tag, "提现:----"+response);
		try {
			// A missing "rt" goes to the catch with no message; the cleanup after the catch still
			// runs.
			String rt=response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.tag,"提现成功");
				new AlertDialog.Builder(activity).setMessage("提现成功，接下来要？")
						.setPositiveButton("去账单", new WithdrawGoBillListener(this))
						.setNegativeButton("返回", new WithdrawCloseListener(this))
						.create().show();
			} else if (rt.equals("45")) {
				Toast.makeText(activity, "密钥错误，请重新输入", Toast.LENGTH_SHORT).show();
			} else if (rt.equals("33")) {
				Toast.makeText(activity, "面豆不足", Toast.LENGTH_SHORT).show();
			} else if (rt.equals("57")) {
				// Cancel uses WithdrawCancelListener, whose onClick does nothing, so it only
				// closes the dialog and the screen stays open.
				new AlertDialog.Builder(activity)
						.setMessage("您还没有填写提交过密钥，点击进行密钥填写？")
						.setPositiveButton(activity.getString(R.string.sure),
								new WithdrawFillKeyListener(this))
						.setNegativeButton(activity.getString(R.string.cancel),
								new WithdrawCancelListener(this))
						.create().show();
			} else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after the try/catch so the wait state ends on every success callback, including a
		// caught JSON error.
		activity.progressDialog.dismiss();
		activity.submitButton.setClickable(true);
	}
}
