/*
 * Handles peer connection callbacks for the client. Remote video goes to the client's
 * remoteRenderer, incoming data channels get a message handler unless a hang-up is under way, and
 * each local ICE candidate is sent on its own thread. The first CONNECTED ICE state starts the
 * heartbeat thread, guarded by the client's ready flag, and errors are rethrown as runtime
 * exceptions.
 */
package com.mm.mianmian;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

class PeerConnectionObserver implements PeerConnection.Observer {
    final PeerConnectionClient client;
    
    PeerConnectionObserver(PeerConnectionClient peerconnectionclient) {
        client = peerconnectionclient;
    }

    @Override
    public void onAddStream(MediaStream mediastream) {
        PeerConnectionClient.checkTrue(
                mediastream.audioTracks.size() <= 1
                        && mediastream.videoTracks.size() <= 1,
                (new StringBuilder("Weird-looking stream: "))
                        .append(mediastream).toString());
        // Only a single video track gets a renderer; audio tracks are not touched here.
        if (mediastream.videoTracks.size() == 1) {
            VideoTrack videotrack = mediastream.videoTracks
                    .get(0);
            videotrack.addRenderer(new VideoRenderer(client.remoteRenderer));
        }
    }

    @Override
    public void onDataChannel(DataChannel datachannel) {
    	// During a hang-up the channel gets no observer, so its messages are not handled.
    	if (!client.activity.hangingUp) {
            datachannel.registerObserver(new DataChannelMessageHandler(this));
        }
     
    }

    @Override
    public void onError() {
        throw new RuntimeException("PeerConnection error!");
    }

    @Override
    public void onIceCandidate(IceCandidate icecandidate) {
        // Each candidate starts its own thread, so the order in which candidates are sent is not
        // fixed.
        new Thread(new IceCandidateSender(this, icecandidate)).start();
        
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceconnectionstate) {
        Log.d("RTCClient",
                (new StringBuilder("IceConnectionState: "))
                        .append(iceconnectionstate).toString());
        // ready turns true before the thread starts, so a later CONNECTED state after a reconnect
        // does not start a second heartbeat.
        if (iceconnectionstate == PeerConnection.IceConnectionState.CONNECTED && !client.ready) {
        	client.ready = true;
            client.connectionThread = new Thread(new HeartbeatRunnable(this));
            client.connectionThread.start();
        }
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState icegatheringstate) {
        Log.d("RTCClient",
                (new StringBuilder("IceGatheringState: "))
                        .append(icegatheringstate).toString());
    }

    @Override
    public void onRemoveStream(MediaStream mediastream) {
        if (!mediastream.videoTracks.isEmpty()) {
            VideoTrack videotrack = mediastream.videoTracks.get(0);
            videotrack.dispose();
        }
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.e("", "onRenegotiationNeeded");
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingstate) {
        Log.d("RTCClient",
                (new StringBuilder("SignalingState: ")).append(signalingstate)
                        .toString());
    }
   
}
