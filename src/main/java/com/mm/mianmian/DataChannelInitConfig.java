/*
 * Data channel init settings left at the library defaults, kept together with a reference to the
 * owning client.
 */
package com.mm.mianmian;

import org.webrtc.DataChannel;

class DataChannelInitConfig extends DataChannel.Init{
	final PeerConnectionClient client;

	DataChannelInitConfig(PeerConnectionClient peerconnectionclient) {
        super();
        client = peerconnectionclient;
    }
}
