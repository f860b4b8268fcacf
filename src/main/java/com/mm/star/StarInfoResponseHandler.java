/*
 * Fills the activity's bidInfo from the star detail reply and then redraws the screen. Failures
 * log the status code, close the loading dialog and toast a generic error.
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
 * 获取明星详情网络请求回调
 */
class StarInfoResponseHandler extends JsonHttpResponseHandler {

	final StarInfoActivity activity;

	StarInfoResponseHandler(StarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag5, "获取明星详情失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag5, "获取明星详情失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.tag5, "获取明星详情:----" + response);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.tag5, "获取明星详情成功");
				// time and bp are required, because getString throws when a key is missing; that
				// exception skips refreshView, but the dialog below still closes.
				activity.bidInfo.setTime(response.getString("time"));
				activity.bidInfo.setBidPrice(response.getString("bp"));
				// The location fields, level and video URL are optional and copied only when
				// present, so for absent keys bidInfo keeps whatever values it already held.
				if (response.has("cntry")) {
					activity.bidInfo.setCountry(response.getString("cntry"));
				}
				if (response.has("pro")) {
					activity.bidInfo.setProvince(response.getString("pro"));
				}
				if (response.has("city")) {
					activity.bidInfo.setCity(response.getString("city"));
				}
				if (response.has("cl")) {
					// getInt also accepts a numeric string for cl and throws if the value is not a
					// number.
					activity.bidInfo.setLevel(response.getInt("cl"));
				}
				if (response.has("vdu")) {
					activity.bidInfo.setVideoUrl(response.getString("vdu"));
				}
			} else {
				Toast.makeText(activity,
						response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
			// refreshView runs whether rt was 1 or not, so an error reply still redraws the screen
			// with the current bidInfo.
			activity.refreshView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.loadingDialog.dismiss();
	}
}
