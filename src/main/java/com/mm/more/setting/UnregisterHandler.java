/*
 * Receives the logout reply for SettingActivity.unregisterUser and only logs. A success response
 * with "rt" of "1" is noted, and other codes are ignored. Both failure overloads log the status at
 * error level. It touches no dialog or view, since UnregisterDialogListener finishes the settings
 * screen right after sending the request.
 */
package com.mm.more.setting;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UnregisterHandler extends JsonHttpResponseHandler {
	final SettingActivity activity;

	UnregisterHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.tag, "注销用户:----" + response);
		try {
			String result = response.getString("rt");
			if (result.equals("1")) {
				Log.d(activity.tag, "注销用户成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.e(activity.tag, "注销用户失败 statusCode=" + statusCode);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// Same logging as the string-body overload, for failures that return a JSON body.
		Log.e(activity.tag, "注销用户失败 statusCode=" + statusCode);
	}
}
