/*
 * Applies the result of the video-status check that onCreate starts: either the player layout is
 * shown, or it is hidden behind a status message. Both failure overloads put a network-failure
 * message in place of the player. On success with rt "1", rcode picks which state to show; any
 * other rt only toasts the server's rd text and leaves the views alone.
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

class VideoStatusResponseHandler extends JsonHttpResponseHandler{
	final VideoUploadActivity activity;
	
	VideoStatusResponseHandler(VideoUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		
		Log.d(activity.logTag, "-------检查明星的视频状态失败--statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		
		// There is no dialog to dismiss here; a failed check swaps the player area for a try-later
		// message.
		activity.videoLayout.setVisibility(RelativeLayout.GONE);
		activity.statusText.setVisibility(TextView.VISIBLE);
		activity.statusText.setText("网络请求失败，请稍后再试");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		
		Log.d(activity.logTag, "--------检查明星的视频状态败--statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		
		activity.videoLayout.setVisibility(RelativeLayout.GONE);
		activity.statusText.setVisibility(TextView.VISIBLE);
		activity.statusText.setText("网络请求失败，请稍后再试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		Log.d(activity.logTag, "检查明星的视频状态:----" + response);
		
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.logTag, "检查明星的视频状态成功");
				
				// rcode is read as a string; a value other than "1" to "4" matches no branch and
				// leaves the views unchanged.
				String rcode = response.getString("rcode");
				if (rcode.equals("1")) {//未上传视频
					activity.videoLayout.setVisibility(RelativeLayout.GONE);
					activity.statusText.setVisibility(TextView.VISIBLE);
					activity.statusText.setText("暂时还没有上传视频");
				}else if (rcode.equals("2")) {//上传的视频正在后台操作
					activity.videoLayout.setVisibility(RelativeLayout.GONE);
					activity.statusText.setVisibility(TextView.VISIBLE);
					activity.statusText.setText("上传的视频正在进行后台操作，请耐心等待");
				}else if (rcode.equals("3")) {//转码失败
					activity.videoLayout.setVisibility(RelativeLayout.GONE);
					activity.statusText.setVisibility(TextView.VISIBLE);
					activity.statusText.setText("上传的视频转码失败，请重新上传");
				}else if (rcode.equals("4")) {//已上传视频,能成功播放
					// Only this state shows the player; every other state hides it behind
					// statusText.
					activity.videoLayout.setVisibility(RelativeLayout.VISIBLE);
					activity.statusText.setVisibility(TextView.GONE);
				}
			}else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
