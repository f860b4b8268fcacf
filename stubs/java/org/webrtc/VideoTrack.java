// Stands in for WebRTC's VideoTrack: a local track shows its source's frames, a remote one the peer's while connected.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {

	static final int FRAME_WIDTH = 640;
	static final int FRAME_HEIGHT = 480;
	static final int REMOTE_COLOR = 0xFF3FA56B;

	private final VideoSource source;
	private final PeerConnection remoteOf;
	private final List<VideoRenderer> renderers = new CopyOnWriteArrayList<VideoRenderer>();
	private volatile boolean disposed;

	VideoTrack(String id, VideoSource source, PeerConnection remoteOf) {
		super(id);
		this.source = source;
		this.remoteOf = remoteOf;
	}

	public void addRenderer(VideoRenderer renderer) {
		renderers.add(renderer);
	}

	public void dispose() {
		disposed = true;
		renderers.clear();
	}

	/** One frame time: a live track hands a frame to each renderer. */
	void tick() {
		if (disposed) {
			return;
		}
		int color;
		if (source != null) {
			if (!source.isCapturing()) {
				return;
			}
			color = source.capturer.color;
		} else {
			if (!remoteOf.isConnected()) {
				return;
			}
			color = REMOTE_COLOR;
		}
		for (VideoRenderer renderer : renderers) {
			renderer.callbacks.renderFrame(new VideoRenderer.I420Frame(FRAME_WIDTH, FRAME_HEIGHT, color));
		}
	}
}
