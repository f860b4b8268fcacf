package com.mm.mianmian;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

// Sets the created SDP as the local description and sends it once it is set;
// on the answering side a set remote description triggers the answer.
class SdpObserverImpl implements SdpObserver {
    final PeerConnectionClient client;

    SdpObserverImpl(PeerConnectionClient peerconnectionclient) {
        client = peerconnectionclient;
    }

    @Override
    public void onSetSuccess() {
        // The caller sets its local description first. No remote description yet means the local
        // one has just been set.
        if (client.isCaller) {
            if (client.peerConnection.getRemoteDescription() == null) {
                // We've just set our local SDP.
                Log.d("RTCClient", "Local SDP set succesfully");

                client.sendSdp(client.sessionDescription);
            } else {
                // We've just set the remote description.
                Log.d("RTCClient", "Remote SDP set succesfully");
            }
        } else {
            // The answerer sets the remote description first. With no local description yet, this
            // success means the remote offer is in, so answerCall creates the answer.
            if (client.peerConnection.getLocalDescription() != null) {
                // We've just set our local SDP so send it
                Log.d("RTCClient", "Local SDP set succesfully");
                client.sendSdp(client.sessionDescription);
            } else {
                // Remote sdp
            	client.answerCall();
                Log.d("RTCClient", "Remote SDP set succesfully");
            }
        }
    }

    @Override
    public void onCreateFailure(final String error) {
        // Create and set failures are rethrown unchecked on the callback thread.
        throw new RuntimeException("createSDP error: " + error);
    }

    @Override
    public void onCreateSuccess(final SessionDescription origSdp) {
    	// Only one local SDP may be created per client. A second create throws here.
    	PeerConnectionClient.checkTrue(client.sessionDescription == null,
                "multiple SDP create?!?");
        // The SDP text is rewritten by preferIsac before it is stored. The stored copy is the one
        // sent later.
        final SessionDescription sdp = new SessionDescription(origSdp.type,
                PeerConnectionClient.preferIsac(origSdp.description));
        client.sessionDescription = sdp;

        Log.d("RTCClient", "Set local SDP from " + sdp.type);
        client.peerConnection.setLocalDescription(client.sdpObserver, sdp);
    }

    @Override
    public void onSetFailure(final String error) {
        throw new RuntimeException("setSDP error: " + error);
    }
}
