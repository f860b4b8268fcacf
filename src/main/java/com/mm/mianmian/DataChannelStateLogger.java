/*
 * Data channel observer that discards incoming message buffers and only writes a log line on each
 * state change.
 */
package com.mm.mianmian;

import android.util.Log;

import org.webrtc.DataChannel;

class DataChannelStateLogger implements DataChannel.Observer{
	final PeerConnectionClient client;

	DataChannelStateLogger(PeerConnectionClient peerconnectionclient) {
        client = peerconnectionclient;
    }

	@Override
	public void onMessage(DataChannel.Buffer buffer) {
		
	}

	@Override
	public void onStateChange() {
		 Log.e("DataChannel", "onStateChange");
	}

}
