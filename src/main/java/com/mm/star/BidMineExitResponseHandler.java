/*
 * Handles the server reply to a star's request to leave bidding. Both failure overloads log the
 * status code, close the activity's loading dialog and toast a generic failure message. On success
 * the rt field is read: a value of 1 switches to the rule tab through the static
 * BidMineActivity.showRuleTab, and any other value toasts the server's rd text.
 */
package com.mm.star;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星退出竞拍网络请求回调
 */
class BidMineExitResponseHandler extends JsonHttpResponseHandler {

	final BidMineActivity activity;

	BidMineExitResponseHandler(BidMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
		// This overload runs when the response body cannot be parsed as JSON; the one below
		// receives a JSON error body.
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag4, "明星退出竞拍失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag4, "明星退出竞拍失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.tag4, "明星退出竞拍:----" + response);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.tag4, "明星退出竞拍成功");
				Toast.makeText(activity, "退出竞拍成功！", Toast.LENGTH_SHORT).show();
				BidMineActivity.showRuleTab();
			} else {
				Toast.makeText(activity,
						response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Kept outside the try so the dialog closes even when rt or rd is missing and a
		// JSONException is thrown.
		activity.loadingDialog.dismiss();
	}
}
