/*
 * Only logs the JSON reply to a request made for WaitRandomActivity. Both failure overloads log
 * the HTTP status under the activity's TAG. On success it logs the whole body, and logs a second
 * line when "rt" is the string "1". Nothing on the activity is changed.
 */
package com.mm.mianmian;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CancelMatchResponseHandler extends JsonHttpResponseHandler {

	final WaitRandomActivity activity;

	CancelMatchResponseHandler(WaitRandomActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "退出随机匹配失败 statusCode=" + statusCode);

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "退出随机匹配失败 statusCode="
				+ statusCode);

	}

	@Override
	public void onSuccess(
			int statusCode,
			Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers,
				response);

		Log.d(activity.TAG, "退出随机匹配:----" + response);

		

		try {

			// getString throws JSONException when "rt" is absent, and the catch only prints it.
			// Any value other than "1" is ignored.
			if ((response.getString("rt")).equals("1")) {

				Log.d(activity.TAG, "退出随机匹配成功");

			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

}
