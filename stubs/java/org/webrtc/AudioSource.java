// Stands in for WebRTC's AudioSource (no sound is captured here).
package org.webrtc;

public class AudioSource {
}
