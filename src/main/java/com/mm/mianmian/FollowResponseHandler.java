/*
 * Handles the server reply to a follow or unfollow request, whose direction is the followMode
 * given at construction. Both failure callbacks log the status and show the same toast. On success
 * with rt "1" it swaps the focus button background and rewrites the user's relation code; for any
 * rt it then toasts the server's rd text.
 */
package com.mm.mianmian;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FollowResponseHandler extends JsonHttpResponseHandler {

	final VedioChattingActivity activity;
	/**
	 * 1 takes the first branch in onSuccess; any other value takes the second.
	 */
	private final int followMode;
	
	FollowResponseHandler(VedioChattingActivity activity, int followMode) {
		this.activity = activity;
		this.followMode = followMode;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		Log.d(activity.logTag, "关注或取消关注失败 statusCode=" + arg0);
		Toast.makeText(activity, "加关注失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		Log.d(activity.logTag, "关注或取消关注失败 statusCode=" + arg0);
		Toast.makeText(activity, "加关注失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.logTag, "关注或取消关注:----" + response);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.logTag, "关注或取消关注成功 cr=" + followMode);
				if (1 == followMode) {
					activity.focusTv.setBackgroundResource(R.drawable.mm_vedio_chatting_focus_tv);
					// Relation "0" becomes "2" and any other value becomes "3"; the else branch
					// maps "2" back to "0" and anything else to "1".
					if(activity.videoUserInfo.getRelation().equals("0")) {
						activity.videoUserInfo.setRelation("2");
					} else {
						activity.videoUserInfo.setRelation("3");
					}
				} else {
					activity.focusTv.setBackgroundResource(R.drawable.mm_vedio_chatting_focus_selected_tv);
					if(activity.videoUserInfo.getRelation().equals("2")) {
						activity.videoUserInfo.setRelation("0");
					} else {
						activity.videoUserInfo.setRelation("1");
					}
				}
			}
			Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
