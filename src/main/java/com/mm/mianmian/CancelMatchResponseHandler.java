package com.mm.mianmian;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only logs the outcome; no activity state changes on success, error or an rt other than "1".
 */
class CancelMatchResponseHandler extends com.a.a.a.q {

	final WaitRandomActivity activity;

	CancelMatchResponseHandler(WaitRandomActivity activity) {

		this.activity = activity;

	}

	@Override
	public void a(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.a(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "退出随机匹配失败 statusCode=" + statusCode);

	}

	@Override
	public void a(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.a(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "退出随机匹配失败 statusCode="
				+ statusCode);

	}

	@Override
	public void a(
			int statusCode,
			Header[] headers,
			JSONObject response) {
		super.a(statusCode, headers,
				response);

		Log.d(activity.TAG, "退出随机匹配:----" + response);

		

		try {

			if ((response.getString("rt")).equals("1")) {

				Log.d(activity.TAG, "退出随机匹配成功");

			}

		} catch (JSONException e1) {
			// A reply without rt is printed and otherwise ignored.
			e1.printStackTrace();
		}

	}

}
