/*
 * Handles the server's answer on whether a normal video call may be started with the shown user.
 * On success it builds a new MatchInfo on the activity from the reply, sets the peer connection
 * client state to 0, and opens the video chat screen with that record; otherwise it shows the
 * server's rd message. Every outcome ends by dismissing loadingDialog.
 */
package com.mm.ggmm;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.MatchInfo;
import com.mm.mianmian.PeerConnectionClient;
import com.mm.mianmian.VedioChattingActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VideoCallResponseHandler extends JsonHttpResponseHandler {
	
	final GgmmInfoActivity activity;

	VideoCallResponseHandler(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The library calls one of these two overloads, depending on whether the error body parsed as
	 * JSON; both close the dialog before showing the toast.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag2, "判断用户是否可发起正常视频失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag2, "判断用户是否可发起正常视频失败 statusCode=" + statusCode);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The response carries the call key, so it is not logged in full.
		Log.d(activity.tag2, "判断用户是否可发起正常视频:----" + statusCode);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.tag2, "-----可发起视频");
				// All fifteen fields are required; if one is missing, the catch skips starting the
				// call, but activity.matchInfo already holds the new, partly filled record.
				activity.matchInfo = new MatchInfo();
				activity.matchInfo.setDi(response.getString("di"));
				activity.matchInfo.setKey(response.getString("key"));
				activity.matchInfo.setSipIp(response.getString("sipip"));
				activity.matchInfo.setStun(response.getString("stun"));
				activity.matchInfo.setTime(response.getString("time"));
				activity.matchInfo.setUid(response.getString("uid"));
				activity.matchInfo.setNick(response.getString("nick"));
				activity.matchInfo.setSex(response.getString("sex"));
				activity.matchInfo.setUpic1(response.getString("upic1"));
				activity.matchInfo.setAd(response.getString("ad"));
				activity.matchInfo.setTags(response.getString("tags"));
				activity.matchInfo.setTc(response.getString("tc"));
				activity.matchInfo.setTc1(response.getString("tc1"));
				activity.matchInfo.setSta1(response.getString("sta1"));
				activity.matchInfo.setSta2(response.getString("sta2"));
				
				// Set before startActivity, so the client state is in place when the chat screen
				// starts.
				PeerConnectionClient.mmSetClientState(0);
				Intent intent = new Intent(activity, VedioChattingActivity.class);
				// MatchInfo travels as an intent extra, so it has to be Serializable or
				// Parcelable.
				intent.putExtra("videoUserInfo", activity.matchInfo);
				intent.putExtra("video_type", "normal_zhujiao");
				activity.startActivity(intent);
			} else {
				String msg = response.getString("rd");
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed after the catch so that a malformed reply also closes the dialog.
		activity.loadingDialog.dismiss();
	}

}
