/*
 * Receives the reply to the delete request that deleteVideo posts while the loading dialog is
 * showing. Both failure overloads do the same thing: one gets the raw body text and the other a
 * parsed JSON object, and each logs the status code, shows the shared failure toast and closes the
 * dialog. On success, rt "1" replaces the player area with the no-video message, and any other rt
 * toasts the server's rd text.
 */
package com.mm.more.mine;

import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteVideoResponseHandler extends JsonHttpResponseHandler{
	final VideoUploadActivity activity;
	
	DeleteVideoResponseHandler(VideoUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		
		Log.d(activity.logTag, "-------删除视频失败--statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		
		Log.d(activity.logTag, "--------删除视频失败--statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		Log.d(activity.logTag, "删除视频:----" + response);
		
		try {
			// A missing rt or rd key throws JSONException, which is only printed, so the views
			// stay as they were.
			if (response.getString("rt").equals("1")) {
				Log.d(activity.logTag, "删除视频成功");
				
				activity.videoLayout.setVisibility(RelativeLayout.GONE);
				activity.statusText.setVisibility(TextView.VISIBLE);
				activity.statusText.setText("暂时还没有上传视频");
				Toast.makeText(activity, "删除视频成功", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Kept outside the try so the dialog closes even when the reply cannot be parsed.
		activity.loadingDialog.dismiss();
	}
}
