/*
 * Answers a received mask-off request with a refusal. On click it sends a JSON text message with
 * type maskoff_answer and iwill set to no over the activity's peer data channel, then closes the
 * request popup.
 */
package com.mm.mianmian;

import android.view.View;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.webrtc.DataChannel;

class MaskOffNoClickListener implements View.OnClickListener {
	final VedioChattingHandler handler;

	MaskOffNoClickListener(VedioChattingHandler vedioChattingHandler) {
		handler = vedioChattingHandler;
	}

	@Override
	public void onClick(View v) {
		JSONObject msg = new JSONObject();
		PeerConnectionClient.putJson(msg, "type", "maskoff_answer");
		PeerConnectionClient.putJson(msg, "iwill", "no");

		DataChannel.Buffer sendbuffer = new DataChannel.Buffer(ByteBuffer.wrap(
				msg.toString().getBytes()), false);
		handler.activity.peerClient.dataChannel.send(sendbuffer);

		handler.activity.numPopup.dismiss();
	}
}
