// Stands in for WebRTC's MediaStreamTrack.
package org.webrtc;

public class MediaStreamTrack {

	private final String id;

	MediaStreamTrack(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}
}
