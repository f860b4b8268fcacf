// Stands in for WebRTC's VideoCapturer: this device has a back camera 0 and a front camera 1, giving plain colour frames.
package org.webrtc;

public class VideoCapturer {

	private static final String BACK = "Camera 0, Facing back, Orientation 90";
	private static final String FRONT = "Camera 1, Facing front, Orientation 270";

	final int color;

	private VideoCapturer(int color) {
		this.color = color;
	}

	/** The capturer of the named camera, or null when this device has no such camera. */
	public static VideoCapturer create(String deviceName) {
		if (BACK.equals(deviceName)) {
			return new VideoCapturer(0xFF8E5BB5);
		}
		if (FRONT.equals(deviceName)) {
			return new VideoCapturer(0xFF3F6FB5);
		}
		return null;
	}
}
