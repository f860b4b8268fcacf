/*
 * Handles the mask-off confirmation by sending a maskoff_active JSON message as text over the peer
 * data channel, then hiding the local mask image and its label.
 */
package com.mm.mianmian;

import android.content.DialogInterface;
import android.view.View;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.webrtc.DataChannel;

class MaskOffDialogListener implements DialogInterface.OnClickListener
{
	final VedioChattingClickListener parent;
	
	MaskOffDialogListener(VedioChattingClickListener tparent)
	{
		parent = tparent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, final int which) {
		JSONObject obj_local=new JSONObject();
		PeerConnectionClient.putJson(obj_local, "type", "maskoff_active");
		
		// The false flag marks the buffer as text, not binary.
		DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(obj_local
				.toString().getBytes()), false);
		parent.activity.peerClient.dataChannel.send(buffer);
		parent.activity.maskMyIv.setVisibility(View.GONE);
		parent.activity.maskOffTv.setVisibility(View.GONE);
	}
}
