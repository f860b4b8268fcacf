/*
 * Processes the server's reply to a request that resends the SMS verification code for
 * SeccodeActivity. Both failure callbacks log the status code, switch the progress dialog's
 * message to the update-failed string and show a matching toast. On success, an "rt" of "1" is
 * only logged, and any other value shows the server's "rd" text as a toast. The activity's resend
 * countdown is not touched here.
 */
package com.mm.login;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResendSeccodeResponseHandler extends JsonHttpResponseHandler {
	final SeccodeActivity activity;
	ResendSeccodeResponseHandler(SeccodeActivity a){
		this.activity=a;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.logTag, "重新发送短信验证码失败 ---statusCode="
				+ statusCode);
		activity.progressDialog.setMessage(activity.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.logTag, "重新发送短信验证码失败 ---statusCode="
				+ statusCode);
		activity.progressDialog.setMessage(activity.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.logTag, "重新发送短信验证码:----" + response);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.logTag, "重新发送短信验证码成功");
			} else {
				String tips = response.getString("rd");
				Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A missing "rt" or "rd" key is only printed, so no toast appears in that case.
			e.printStackTrace();
		}
	}
}
