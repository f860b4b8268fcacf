// Stands in for WebRTC's PeerConnectionFactory (no media engine): it also runs the frame clock of its video tracks.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeerConnectionFactory {

	private static final long FRAME_INTERVAL_MS = 100;

	private final List<VideoTrack> videoTracks = new CopyOnWriteArrayList<VideoTrack>();
	private final List<PeerConnection> connections = new CopyOnWriteArrayList<PeerConnection>();
	private final ScheduledExecutorService frameClock;

	public PeerConnectionFactory() {
		frameClock = Executors.newSingleThreadScheduledExecutor(runnable -> {
			Thread thread = new Thread(runnable, "VideoFrames");
			thread.setDaemon(true);
			return thread;
		});
		// WebRTC's factory runs no frame clock. Here, one daemon thread ticks every registered
		// track each 100 ms, and each tick becomes a frame.
		frameClock.scheduleAtFixedRate(() -> {
			for (VideoTrack track : videoTracks) {
				track.tick();
			}
		}, FRAME_INTERVAL_MS, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
	}

	/** No media engine to set up here: this only needs the application context. */
	public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio, boolean initializeVideo,
			Object renderEGLContext) {
		return context != null;
	}

	public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
			PeerConnection.Observer observer) {
		// The ICE servers and constraints are ignored here, whereas WebRTC builds the connection
		// with them.
		PeerConnection connection = new PeerConnection(this, observer);
		connections.add(connection);
		return connection;
	}

	public MediaStream createLocalMediaStream(String label) {
		return new MediaStream(label);
	}

	public VideoSource createVideoSource(VideoCapturer capturer, MediaConstraints constraints) {
		return new VideoSource(capturer);
	}

	public VideoTrack createVideoTrack(String id, VideoSource source) {
		VideoTrack track = new VideoTrack(id, source, null);
		videoTracks.add(track);
		return track;
	}

	public AudioSource createAudioSource(MediaConstraints constraints) {
		return new AudioSource();
	}

	public AudioTrack createAudioTrack(String id, AudioSource source) {
		return new AudioTrack(id);
	}

	VideoTrack createRemoteVideoTrack(String id, PeerConnection connection) {
		VideoTrack track = new VideoTrack(id, null, connection);
		videoTracks.add(track);
		return track;
	}

	void removed(PeerConnection connection) {
		connections.remove(connection);
	}

	public void dispose() {
		frameClock.shutdownNow();
		for (PeerConnection connection : connections) {
			connection.dispose();
		}
		videoTracks.clear();
	}
}
