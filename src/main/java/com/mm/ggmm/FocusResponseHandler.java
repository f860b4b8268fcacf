/*
 * Handles the reply to a follow or unfollow request and keeps the activity's cached sta value in
 * step with it. The type given at construction picks the direction: 0 is handled as a follow,
 * every other value as an unfollow. Every outcome, whether failure, success, rejection or an
 * unreadable reply, ends by dismissing activity.loadingDialog, so that dialog must exist before
 * the request is sent.
 */
package com.mm.ggmm;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FocusResponseHandler extends JsonHttpResponseHandler {
	final GgmmInfoActivity activity;
	private final int focusType;

	FocusResponseHandler(GgmmInfoActivity activity, int type) {
		this.activity = activity;
		this.focusType = type;
	}

	/**
	 * The library calls one of these two overloads, depending on whether the error body parsed as
	 * JSON; both log, toast and close the dialog.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag2, "加关注或取消关注失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag2, "加关注或取消关注失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.tag2, "加关注或取消关注:----" + response);
		try {
			// Only an rt of "1" counts as success; any other value shows the server's rd text, and
			// a missing key falls into the catch below.
			if (response.getString("rt").equals("1")) {
				Log.d(activity.tag2, "加关注或取消关注成功 cr=" + focusType);
				// A follow moves sta "2" to "0" and "3" to "1"; an unfollow does the reverse, and
				// any other value is left as it is. For example, unfollowing from "1" stores "3",
				// which InfoClickListener then treats as not followed.
				if (focusType == 0) {
					//加关注
					if (activity.userInfo.getSta().equals("2")) {
						activity.userInfo.setSta("0");
					} else if (activity.userInfo.getSta().equals("3")) {
						activity.userInfo.setSta("1");
					}
					Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
				} else {
					//取消关注
					if (activity.userInfo.getSta().equals("0")) {
						activity.userInfo.setSta("2");
					} else if (activity.userInfo.getSta().equals("1")) {
						activity.userInfo.setSta("3");
					}
					Toast.makeText(activity, "取消关注成功", Toast.LENGTH_SHORT).show();
				}
			} else {
				String msg = response.getString("rd");
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the catch as well, so a malformed reply still closes the loading dialog.
		activity.loadingDialog.dismiss();
	}

}
