/*
 * Handles the server reply to a gift purchase. Failures log the status and toast a string
 * resource. On rt "1" it stores the new bean balance from "be" and sends a send_gift JSON message
 * over the peer data channel. It then shows the gift banner with the gift's icon and count and
 * schedules GiftHideRunnable to hide it after 3000 ms. Other rt values toast the server's rd text.
 */
package com.mm.mianmian;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.SharedState;

import java.nio.ByteBuffer;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel.Buffer;

class GiftSendHandler extends JsonHttpResponseHandler {

	final VedioChattingActivity activity;
	/**
	 * Number of gifts bought, sent to the peer as the num field in string form, so 5 becomes "5".
	 */
	private final int giftCount;
	
	GiftSendHandler(VedioChattingActivity activity, int giftCount) {
		this.activity = activity;
		this.giftCount = giftCount;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		Log.d(activity.logTag, "送礼物失败 statusCode=" + arg0);
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		Log.d(activity.logTag, "送礼物失败 statusCode=" + arg0);
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.logTag, "uid1=" + SharedState.userModel.getUid() + "给uid2=" + activity.videoUserInfo.getVideoUserId() + "送礼物:----" + response);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.logTag, "送礼物成功");
				// A missing or non-numeric "be" throws JSONException here, which skips the peer
				// message, the banner and the success toast.
				SharedState.userModel.setBeanCount(response.getInt("be"));

				JSONObject json = new JSONObject();
				PeerConnectionClient.putJson(json, "type", "send_gift");
				// Both the id here and the icon below are read through selectedGiftIndex when the
				// reply arrives, not when the request was made.
				PeerConnectionClient.putJson(json, "giftid", activity.giftList.get(activity.selectedGiftIndex).getGiftId()+"");
				PeerConnectionClient.putJson(json, "num", giftCount+"");
				// The false flag marks the buffer as text rather than binary; getBytes encodes the
				// JSON with the platform default charset.
				Buffer buffer = new Buffer(ByteBuffer.wrap(json.toString().getBytes()), false);
				activity.peerClient.dataChannel.send(buffer);

				activity.giftLayout.setVisibility(View.GONE);
				activity.giftIv.setImageResource(activity.giftList.get(activity.selectedGiftIndex).getIconRes());
				// The banner text comes from giftNumBtn rather than giftCount, so the two must
				// agree.
				activity.giftTextView.setText("送出" + activity.giftNumBtn.getText().toString() + "个");
				activity.giftLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.gift_enter));
				activity.giftLayout.setVisibility(View.VISIBLE);
				//延迟三秒结束画面结束动画
				activity.mvcHandler.postDelayed(new GiftHideRunnable(activity), 3000);
				Toast.makeText(activity, "礼物成功送出", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
