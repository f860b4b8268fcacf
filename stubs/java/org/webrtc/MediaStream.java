// Stands in for WebRTC's MediaStream.
package org.webrtc;

import java.util.LinkedList;

/**
 * Unlike WebRTC's MediaStream, this one has no dispose and cannot remove an audio track.
 */
public class MediaStream {

	public final LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
	public final LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();
	private final String label;

	MediaStream(String label) {
		this.label = label;
	}

	public boolean addTrack(AudioTrack track) {
		return audioTracks.add(track);
	}

	public boolean addTrack(VideoTrack track) {
		return videoTracks.add(track);
	}

	public boolean removeTrack(VideoTrack track) {
		return videoTracks.remove(track);
	}

	public String label() {
		return label;
	}

	@Override
	public String toString() {
		return "[" + label + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
	}
}
