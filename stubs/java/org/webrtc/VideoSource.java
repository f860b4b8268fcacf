// Stands in for WebRTC's VideoSource: captures (plain colour frames) until stopped or disposed.
package org.webrtc;

public class VideoSource {

	final VideoCapturer capturer;
	private volatile boolean running = true;
	private volatile boolean disposed;

	VideoSource(VideoCapturer capturer) {
		this.capturer = capturer;
	}

	public void stop() {
		running = false;
	}

	public void restart() {
		running = true;
	}

	public void dispose() {
		disposed = true;
	}

	boolean isCapturing() {
		return running && !disposed;
	}
}
