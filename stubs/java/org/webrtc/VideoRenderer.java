// Stands in for WebRTC's VideoRenderer: frames here are plain colour frames.
package org.webrtc;

public class VideoRenderer {

	public interface Callbacks {
		void renderFrame(I420Frame frame);
	}

	public static class I420Frame {
		public final int width;
		public final int height;
		final int color;

		I420Frame(int width, int height, int color) {
			this.width = width;
			this.height = height;
			this.color = color;
		}
	}

	final Callbacks callbacks;

	public VideoRenderer(Callbacks callbacks) {
		this.callbacks = callbacks;
	}
}
