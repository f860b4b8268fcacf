/*
 * Sends one ICE candidate through the client; the observer runs each instance on a fresh thread,
 * keeping the send off the callback thread.
 */
package com.mm.mianmian;

import org.webrtc.IceCandidate;

class IceCandidateSender implements Runnable{
	final PeerConnectionObserver observer;
    private final IceCandidate candidate;
    
    IceCandidateSender(PeerConnectionObserver peerconnectionobserver, IceCandidate icecandidate)
    {
        super();
        observer = peerconnectionobserver;
        candidate = icecandidate;
    }

    @Override
    public void run()
    {
        observer.client.sendCandidate(candidate);
    }
}
