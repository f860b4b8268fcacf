/*
 * Handles the reply to saving labels. When rt is "1", every label in settingsModel is marked
 * saved. While the screen's loaded flag is false, it also hides shareText and clears shareVisible.
 * Other rt values show the server's "rd" text. Both failure callbacks log the status code and show
 * the update-failed toast.
 */
package com.mm.more.mine;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.utils.SharedState;

import org.json.JSONException;
import org.json.JSONObject;

class SaveTagResponseHandler extends JsonHttpResponseHandler {
	
	final MineActivity activity;
	
	SaveTagResponseHandler(MineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "保存标签失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "保存标签失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.TAG, "保存标签:----" + response);
		
		try {
			String result = response.getString("rt");
			if (result.equals("1")) {
				Log.d(activity.TAG, "保存标签成功");
				
				for (LabelInfo model : SharedState.settingsModel.getLabels()) {
					model.setSaved(true);
				}
				
				// When loaded is true the share view is left as it is.
				if (!activity.loaded) {
					activity.shareText.setVisibility(View.GONE);
					activity.shareVisible = false;
				}
				
			} else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A missing rt or rd is only logged; the labels keep their previous saved state.
			e.printStackTrace();
		}
	}
}
