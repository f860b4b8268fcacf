/*
 * Handles the server reply to a feedback submission from AdviceActivity. On success it reads the
 * "rt" code. "1" confirms with a toast and closes the screen; any other code shows the server's
 * "rd" text. Both failure overloads log the status and show a generic failure toast. Every
 * callback ends by dismissing the activity's loading dialog.
 */
package com.mm.more.setting;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AdviceSubmitHandler extends JsonHttpResponseHandler {
	final AdviceActivity activity;

	AdviceSubmitHandler(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.TAG, "用户反馈:----" + response);
		try {
			String result = response.getString("rt");
			if (result.equals("1")) {
				Log.d(activity.TAG, "用户反馈成功");
				Toast.makeText(activity, "反馈信息成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, response.getString("rd"),
						Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sits outside the try, so the loading dialog is dismissed even when the reply lacks "rt"
		// or "rd" and parsing throws.
		activity.loadingDialog.setMessage(activity
				.getString(R.string.web_progress_update_success));
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "更新用户信息失败---statusCode=" + statusCode);
		activity.loadingDialog.setMessage(activity
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	/**
	 * The JSON-body failure overload does the same cleanup as the string one, so the dialog closes
	 * whichever form the error body takes.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "更新用户信息失败---statusCode=" + statusCode);
		activity.loadingDialog.setMessage(activity
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}
}
