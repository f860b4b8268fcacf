/*
 * Handles another WaitRandomActivity reply. Both failure overloads log the status and toast
 * web_update_fail, but leave the activity open. On success, rt "1" posts message 4 to the
 * activity's handler, and any other value toasts the server's rd text.
 */
package com.mm.mianmian;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MatchStartResponseHandler extends JsonHttpResponseHandler {

	final WaitRandomActivity activity;

	MatchStartResponseHandler(WaitRandomActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		 Log.d(activity.TAG, "随机匹配并且获得用户信息失败 statusCode=" + statusCode);
		 Toast.makeText(activity,
		 activity.getString(R.string.web_update_fail),
		 Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "随机匹配并且获得用户信息失败 statusCode="
				+ statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		 Log.d(activity.TAG, "随机匹配并且获得用户信息:----" + response);

		try {

			if ((response.getString("rt")).equals("1")) {

				Log.d(activity.TAG, "随机匹配并且获得用户信息成功");

				// Only message code 4 is queued; what follows is decided by the activity's
				// handler.
				activity.handler.sendEmptyMessage(4);

			} else {
				// If rd is missing, getString throws and the catch only prints the trace, so no
				// toast appears.
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

}
