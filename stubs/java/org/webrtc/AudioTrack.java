// Stands in for WebRTC's AudioTrack (no sound is played here).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

	AudioTrack(String id) {
		super(id);
	}
}
