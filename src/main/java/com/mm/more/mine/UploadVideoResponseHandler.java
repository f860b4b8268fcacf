/*
 * Follows the upload that uploadVideo starts. Sent bytes are fed into the horizontal progress
 * dialog, and each outcome closes that dialog. Every completion path first puts the default
 * timeouts back. Success with rt "1" hides the player area and shows an under-review message; any
 * other reply, and both failure overloads, show a failure toast.
 */
package com.mm.more.mine;

import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.web.WebRequests;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadVideoResponseHandler extends JsonHttpResponseHandler{
	
	final VideoUploadActivity activity;
	
	UploadVideoResponseHandler(VideoUploadActivity activity){
		this.activity = activity;
		
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		
		// bytesWritten is measured against the max that uploadVideo set to the file length, so the
		// bar fills as bytes go out; totalSize is not used.
		activity.uploadDialog.setProgress(bytesWritten);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		
		Log.d(activity.logTag, "-------上传视频失败--statusCode=" + statusCode);
		WebRequests.setDefaultTimeouts();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.uploadDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		
		Log.d(activity.logTag, "--------上传视频失败--statusCode=" + statusCode);
		WebRequests.setDefaultTimeouts();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.uploadDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		Log.d(activity.logTag, "上传图片:----" + response);
		WebRequests.setDefaultTimeouts();
		
		try {
			// Only rt decides the outcome here; unlike the delete and status handlers, the
			// server's rd text is not shown.
			if (response.getString("rt").equals("1")) {
				Log.d(activity.logTag, "上传视频成功");
				activity.videoLayout.setVisibility(RelativeLayout.GONE);
				activity.statusText.setVisibility(TextView.VISIBLE);
				activity.statusText.setText("上传的视频正在审核中，请耐心等待");
				Toast.makeText(activity, "视频上传成功", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(activity, "上传视频失败，请重新上传", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Outside the try, so a JSONException still closes the dialog.
		activity.uploadDialog.dismiss();
	}
}
