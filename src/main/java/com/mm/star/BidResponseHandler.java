/*
 * Handles the reply to placing a bid of bidAmount, which is used only in the log line. Failures
 * log the status code, close the loading dialog and toast a generic error. When rt equals 1 it
 * saves the current star's aid, refreshes the opponent fragment and notifies the mine fragment if
 * it exists. Otherwise it toasts the server's rd text.
 */
package com.mm.star;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要出价网络请求回调
 */
class BidResponseHandler extends JsonHttpResponseHandler {

	private final int bidAmount;

	final StarInfoActivity activity;

	BidResponseHandler(StarInfoActivity activity, int bidAmount) {
		this.activity = activity;
		this.bidAmount = bidAmount;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag5, "我出价失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag5, "我出价失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.tag5, "我出价:----bidBean:" + bidAmount + "-------" + response);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.tag5, "我出价成功");
				Toast.makeText(activity, "出价成功！", Toast.LENGTH_SHORT).show();
				AppDataUtils.saveAid(activity, StarInfoActivity.starInfo.getAid());
				StarInfoActivity.opponentFragment.refresh();
				// mineFragment may be null, and then only the opponent fragment is refreshed.
				if (StarInfoActivity.mineFragment != null) {
					StarInfoActivity.mineFragment.onBidSucceeded();
				}
			} else {
				Toast.makeText(activity,
						response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try so the loading dialog closes on every successful HTTP reply,
		// including a body without rt or rd.
		activity.loadingDialog.dismiss();
	}
}
