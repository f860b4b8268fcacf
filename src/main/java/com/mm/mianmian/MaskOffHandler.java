/*
 * Handles the server reply to a paid mask-off request and reports the outcome to the peer over the
 * WebRTC data channel as a maskoff_paied JSON message whose state is "true" or "false". Only rt
 * "1" sends "true"; it also hides the mask image and its button and stores the new bean balance
 * from "be". Both failure callbacks, rt "86" and any other rt send "false" and toast a reason. If
 * reading rt throws, the catch logs it and no message reaches the peer.
 */
package com.mm.mianmian;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.utils.SharedState;

import java.nio.ByteBuffer;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel.Buffer;

class MaskOffHandler extends JsonHttpResponseHandler {

	final VedioChattingActivity activity;
	
	MaskOffHandler(VedioChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		// tell the peer the mask-off payment failed

		JSONObject json = new JSONObject();
		PeerConnectionClient.putJson(json, "type", "maskoff_paied");
		PeerConnectionClient.putJson(json, "state", "false");

		Buffer buffer;
		// Passing false marks the buffer as text, matching how the JSON string is sent in every
		// other branch.
		buffer = new Buffer(ByteBuffer.wrap(json.toString().getBytes()),
				false);
		activity.peerClient.dataChannel.send(buffer);

		Log.d(activity.logTag, "拆面具失败 statusCode=" + arg0);
		Toast.makeText(activity, "拆面具失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		// tell the peer the mask-off payment failed

		JSONObject json = new JSONObject();
		PeerConnectionClient.putJson(json, "type", "maskoff_paied");
		PeerConnectionClient.putJson(json, "state", "false");

		Buffer buffer;
		buffer = new Buffer(ByteBuffer.wrap(json.toString().getBytes()),
				false);
		activity.peerClient.dataChannel.send(buffer);

		Log.d(activity.logTag, "拆面具失败 statusCode=" + arg0);
		Toast.makeText(activity, "拆面具失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.logTag, "拆面具:----" + response);

		try {

			String rt = response.getString("rt");

			// Rt "86" gets a fixed toast about too few beans; other non-"1" codes show the
			// server's rd text instead.
			if (rt.equals("1")) {
				Log.d(activity.logTag, "拆面具成功");
				activity.maskIv.setVisibility(View.GONE);
				
				activity.maskOffTv.setVisibility(View.GONE);

				// tell the peer the mask-off payment succeeded

				JSONObject json = new JSONObject();
				PeerConnectionClient.putJson(json, "type", "maskoff_paied");
				PeerConnectionClient.putJson(json, "state", "true");

				Buffer buffer;
				buffer = new Buffer(ByteBuffer.wrap(json.toString().getBytes()),
						false);
				// The peer hears of success before the balance is stored, so a missing "be" still
				// leaves the peer told "true" and the mask hidden.
				activity.peerClient.dataChannel.send(buffer);

				SharedState.userModel.setBeanCount(response.getInt("be"));

			} else if (rt.equals("86")) {
				
				JSONObject json = new JSONObject();
				PeerConnectionClient.putJson(json, "type", "maskoff_paied");
				PeerConnectionClient.putJson(json, "state", "false");

				Buffer buffer;
				buffer = new Buffer(ByteBuffer.wrap(json.toString().getBytes()),
						false);
				activity.peerClient.dataChannel.send(buffer);
				
				Toast.makeText(activity, "面豆数不够", Toast.LENGTH_SHORT).show();
			} else {

				JSONObject json = new JSONObject();
				PeerConnectionClient.putJson(json, "type", "maskoff_paied");
				PeerConnectionClient.putJson(json, "state", "false");

				Buffer buffer;
				buffer = new Buffer(ByteBuffer.wrap(json.toString().getBytes()),
						false);
				activity.peerClient.dataChannel.send(buffer);
				
				// If rd is missing, getString throws after the "false" message was already sent,
				// so the peer is told but no toast appears.
				Toast.makeText(activity, response.getString("rd"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
