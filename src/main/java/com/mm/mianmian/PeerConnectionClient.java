/*
 * Sets up one WebRTC call and carries its signaling. The constructor builds a factory, a DTLS-SRTP
 * peer connection, a data channel, a camera video stream and an audio stream. It then, unless the
 * activity has already started, dials the callee through native SIP when this side is the caller.
 * startCall and answerCall create the offer or answer, and setRemoteSdp applies a remote
 * description after preferIsac reorders its audio formats. Every outgoing signal is a JSON string:
 * the send methods append it to outgoingQueue and start a ConnectionTask, and sendQueued deflates
 * each queued string and hands it to native mmSendMessage.
 */
package com.mm.mianmian;

import android.net.sip.SipProfile;
import android.os.Handler;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

/**
 * Peer connection client implementation.
 */
public class PeerConnectionClient {

	/**
	 * Optional bounds of 10–25 fps and 480x320 up to 640x480, read by createVideoTrack each time a
	 * source is made, so they must exist before that call, as the constructor ensures.
	 */
	public MediaConstraints videoConstraints;
	public MediaConstraints audioConstraints;
	boolean disposed = false;

	private MediaConstraints sdpConstraints;
	private PeerConnectionObserver peerObserver = new PeerConnectionObserver(this);
	SdpObserverImpl sdpObserver = new SdpObserverImpl(this);

	public PeerConnectionFactory factory;
	public PeerConnection peerConnection;

	private VideoSource videoSource;

	private LinkedList queuedCandidates = new LinkedList();
	public boolean useFrontCamera = true;
	SessionDescription sessionDescription = null;

	private boolean captureStopped;
	public MediaStream localStream = null;
	private final VideoRenderer.Callbacks localRenderer;
	final VideoRenderer.Callbacks remoteRenderer;
	/**
	 * Guarded by locking the list itself: enqueueMessage appends under that lock and sendQueued
	 * drains and clears it under the same lock.
	 */
	private LinkedList<String> outgoingQueue = new LinkedList<String>();
	public String callee = "";
	/**
	 * Lets setRemoteOnce apply only the first remote description; close sets it back to false.
	 */
	private boolean remoteDescriptionSet = false;
	public boolean ready = false;
	/**
	 * Read by the constructor when it creates the peer connection, so it has to be assigned before
	 * any client is built.
	 */
	public static List iceServers;
	public List candidates = new ArrayList();
	public boolean isCaller;
	SessionDescription pendingDescription;
	String sipAccount;
	HashMap pendingMap = new HashMap();
	public Thread connectionThread;
	public static native int mmInitService();

	public native void mmSipCalling(String address);

	public static native void mmHangupCall();

	public static native void mmCloseSip();

	public static native int mmUnRegist();

	public static native int mmInitSip(String sipHost);

	public static native int mmRegist(String sipAddress, String sipPassword);

	public native void mmSendMessage(byte[] message, int length);

	public static native void mmSetClientState(int state);

	public static native void mmSetCanReceiveCall(String address);

	public SipProfile sipProfile = null;
	public DataChannel dataChannel = null;
	public int clientState = 1;
	/**
	 * Starts at 1 and is incremented after each send is logged, so the log shows a running 1-based
	 * total.
	 */
	public int sentCount = 1;
	public String callerName;
	/**
	 * Set when activity.hasStarted is seen true, either at construction or while sendQueued is
	 * draining.
	 */
	public boolean byeSent = false;
	public boolean closed = false;
	boolean maskReceived = false;
	VedioChattingActivity activity;

	Handler handler = new SignalingHandler(this);

	/**
	 * Order matters: the factory comes first because the peer connection, sources, tracks and
	 * streams are all made from it, and the data channel is created before any offer or answer can
	 * be produced.
	 */
	public PeerConnectionClient(boolean isCaller, String address,
			VideoRenderer.Callbacks localRenderer,
			VideoRenderer.Callbacks remoteRenderer, String callerName,
			VedioChattingActivity activity) {
		ready = false;
		this.isCaller = isCaller;
		this.localRenderer = localRenderer;
		this.remoteRenderer = remoteRenderer;
		this.activity = activity;
		this.callee = address;
		// An empty name leaves callerName null; a null argument throws NullPointerException here.
		if (!callerName.isEmpty()) {
			this.callerName = callerName;
		}
		sdpConstraints = new MediaConstraints();
		sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveAudio", "true"));
		sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveVideo", "true"));
		// Create peer connection factory.
		factory = new PeerConnectionFactory();
		MediaConstraints peerConstraints = new MediaConstraints();
		peerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"DtlsSrtpKeyAgreement", "true"));
		this.peerConnection = factory.createPeerConnection(iceServers,
				peerConstraints, peerObserver);
		this.dataChannel = peerConnection.createDataChannel("mmdc",
				new DataChannelInitConfig(this));
		// Create video constraints.
		videoConstraints = new MediaConstraints();
		videoConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"maxFrameRate", "25"));
		videoConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"minFrameRate", "10"));
		videoConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"minWidth", "480"));
		videoConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"minHeight", "320"));
		videoConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"maxWidth", "640"));
		videoConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"maxHeight", "480"));
		videoConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"googNoiseReduction", "true"));
		// The video stream gets the front camera track first because useFrontCamera starts true.
		this.localStream = factory.createLocalMediaStream("MMVideo");
		this.localStream.addTrack(createVideoTrack(useFrontCamera));
		this.peerConnection.addStream(localStream, new MediaConstraints());

		// Create audio constraints.
		audioConstraints = new MediaConstraints();
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"googEchoCancellation", "true"));
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"googAutoGainControl", "true"));
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"googNoiseSuppression", "true"));
		MediaStream mediastream = factory.createLocalMediaStream("MMAudio");
		mediastream
				.addTrack(factory.createAudioTrack("MMAudioS0",
						factory.createAudioSource(audioConstraints)));
		this.peerConnection.addStream(mediastream, new MediaConstraints());
		this.dataChannel.registerObserver(new DataChannelStateLogger(this));
		// If the activity has already started, only byeSent is set and no call is placed;
		// otherwise only a caller dials, passing the callee address to native code.
		if (this.activity.hasStarted) {
			this.byeSent = true;
		} else if (this.isCaller) {
			this.mmSipCalling(callee);
		}
	}

	/**
	 * Decodes a read-only view, so the caller's buffer position is unchanged; malformed bytes make
	 * the decoder throw, and the method then returns "", the same as for empty input.
	 */
	String decodeUtf8(ByteBuffer buffer) {
		CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
		CharBuffer result;

		try {
			result = decoder.decode(buffer.asReadOnlyBuffer());
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Turns the checked JSONException, thrown for example for a null key or a non-finite number,
	 * into an unchecked one so the send methods need no try blocks.
	 */
	static void putJson(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The capturer is opened before the old source is stopped, so if no camera opens, the
	 * exception leaves the current source running. The returned track id is "ARDAMSv0frontFacing"
	 * or "ARDAMSv0backFacing", and the caller must add the track to a stream.
	 */
	public VideoTrack createVideoTrack(boolean front) {
		VideoCapturer capturer = createCapturer(front);
		if (videoSource != null) {
			videoSource.stop();
			videoSource.dispose();
		}
		videoSource = factory.createVideoSource(capturer, videoConstraints);
		String label = front ? "frontFacing" : "backFacing";
		VideoTrack videoTrack = factory.createVideoTrack("ARDAMSv0" + label,
				videoSource);
		videoTrack.addRenderer(new VideoRenderer(localRenderer));
		return videoTrack;
	}

	/**
	 * Tries names with the preferred facing first, then camera index 0 and 1, each at orientations
	 * 0, 90, 180 and 270, which is up to 16 names. The first capturer that is not null wins. For
	 * front=false the first name tried is "Camera 0, Facing back, Orientation 0".
	 */
	private VideoCapturer createCapturer(boolean front) {
		final String[] cameraFacing = { "front", "back" };
		if (!front) {
			cameraFacing[0] = "back";
			cameraFacing[1] = "front";
		}
		for (String facing : cameraFacing) {
			int[] cameraIndex = { 0, 1 };
			int[] cameraOrientation = { 0, 90, 180, 270 };
			for (int index : cameraIndex) {
				for (int orientation : cameraOrientation) {
					String name = "Camera " + index + ", Facing " + facing
							+ ", Orientation " + orientation;
					VideoCapturer capturer = VideoCapturer.create(name);
					if (capturer != null) {
						Log.d("RTCClient", "Using camera: " + name);
						return capturer;
					}
				}
			}
		}

		throw new RuntimeException("Failed to open capturer");
	}

	static void checkTrue(boolean cond, String errorMessage) {
		if (!cond) {
			throw new RuntimeException(errorMessage);
		}
	}

	/**
	 * Moves the ISAC/16000 payload type to the front of the m=audio format list. For "m=audio 9
	 * RTP/SAVPF 111 103 104" with "a=rtpmap:103 ISAC/16000", the result is "m=audio 9 RTP/SAVPF
	 * 103 111 104". The description is returned unchanged if either line is absent; otherwise
	 * every line, the last included, ends in CRLF.
	 */
	static String preferIsac(String sdpDescription) {
		String[] lines = sdpDescription.split("\r\n");
		int mLineIndex = -1;
		String isac16kRtpMap = null;
		Pattern isac16kPattern = Pattern
				.compile("^a=rtpmap:(\\d+) ISAC/16000[\r]?$");
		// Scanning stops as soon as both an m=audio line and an ISAC/16000 rtpmap have been found.
		for (int i = 0; (i < lines.length)
				&& (mLineIndex == -1 || isac16kRtpMap == null); ++i) {
			if (lines[i].startsWith("m=audio ")) {
				mLineIndex = i;
				continue;
			}
			Matcher isac16kMatcher = isac16kPattern.matcher(lines[i]);
			if (isac16kMatcher.matches()) {
				isac16kRtpMap = isac16kMatcher.group(1);
				continue;
			}
		}
		if (mLineIndex == -1) {
			Log.d("RTCClient", "No m=audio line, so can't prefer iSAC");
			return sdpDescription;
		}
		if (isac16kRtpMap == null) {
			Log.d("RTCClient", "No ISAC/16000 line, so can't prefer iSAC");
			return sdpDescription;
		}
		// The media, port and protocol tokens are copied as they are, then the iSAC type, then the
		// remaining formats with iSAC's original place skipped so it is not listed twice.
		String[] origMLineParts = lines[mLineIndex].split(" ");
		StringBuilder newMLine = new StringBuilder();
		int origPartIndex = 0;
		// Format is: m=<media> <port> <proto> <fmt> ...
		newMLine.append(origMLineParts[origPartIndex++]).append(" ");
		newMLine.append(origMLineParts[origPartIndex++]).append(" ");
		newMLine.append(origMLineParts[origPartIndex++]).append(" ");
		newMLine.append(isac16kRtpMap);
		for (; origPartIndex < origMLineParts.length; ++origPartIndex) {
			if (!origMLineParts[origPartIndex].equals(isac16kRtpMap)) {
				newMLine.append(" ").append(origMLineParts[origPartIndex]);
			}
		}
		lines[mLineIndex] = newMLine.toString();
		StringBuilder newSdpDescription = new StringBuilder();
		for (String line : lines) {
			newSdpDescription.append(line).append("\r\n");
		}
		return newSdpDescription.toString();
	}

	/**
	 * Every message starts its own ConnectionTask, so several tasks can be pending for one burst
	 * of messages.
	 */
	private synchronized void enqueueMessage(String str) {
		synchronized (outgoingQueue) {
			this.outgoingQueue.add(str);
		}

		flushQueue();
	}

	private void flushQueue() {
		ConnectionTask connectionTask = new ConnectionTask(this);
		connectionTask.execute();
	}

	/**
	 * Each string is deflated into a 1500-byte buffer, and the byte count deflate reports is what
	 * native code receives, with a 10 ms pause between sends.
	 */
	final void sendQueued() {
		synchronized (outgoingQueue) {
			for (String str : this.outgoingQueue) {
				// Checked per message, so if the activity starts partway through, the rest of the
				// queue is dropped, byeSent is set and the method returns.
				if (!activity.hasStarted) {
					Deflater deflater = new Deflater();
					deflater.setInput(str.getBytes());
					deflater.finish();
					byte[] sendData = new byte[1500];
					int length = deflater.deflate(sendData);
					Log.i("SendMsg", "【" + new String(str) + "】");
					this.mmSendMessage(sendData, length);
					Log.w("SendMsg", "****** Send Total = " + this.sentCount++);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					this.byeSent = true;
					this.outgoingQueue.clear();
					Log.e("SendMsg", "SendMsg byebye!");
					return;
				}
			}
			// Clearing after the loop keeps already-sent messages from going out again on the next
			// drain.
			this.outgoingQueue.clear();
		}
	}

	public void startCall() {
		isCaller = true;
		// Results of creating the offer are delivered to sdpObserver.
		peerConnection.createOffer(sdpObserver, sdpConstraints);
	}

	public void sendTopic(String Topic) {
		JSONObject json = new JSONObject();
		putJson(json, "type", "Topic");
		putJson(json, "Content", Topic);
		enqueueMessage(json.toString());
	}

	/**
	 * A false result from addIceCandidate produces no log and no other action.
	 */
	public void addRemoteCandidate(IceCandidate candidate) {
		boolean candidateResult = this.peerConnection.addIceCandidate(candidate);
		if (candidateResult) {
			Log.e("",
					"pc.addIceCandidate successfully!!!");
		}
	}

	/**
	 * The remote description is rewritten by preferIsac before it is applied; the first log line
	 * is written only on the caller side.
	 */
	public void setRemoteSdp(SessionDescription sdp) {
		if(isCaller)
		Log.d("RTCClient", "Offer Set remote SDP......");
		SessionDescription sdpRemote = new SessionDescription(sdp.type,
				PeerConnectionClient.preferIsac(sdp.description));
		Log.d("RTCClient", "Set remote SDP");
		peerConnection.setRemoteDescription(sdpObserver, sdpRemote);
	}

	/**
	 * WebRTC can only build an answer after a remote offer has been set, so setRemoteSdp or
	 * setRemoteOnce must come first.
	 */
	public void answerCall() {
		isCaller = false;
		peerConnection.createAnswer(sdpObserver, sdpConstraints);
	}

	public void sendKey(String key) {
		JSONObject json = new JSONObject();
		putJson(json, "type", "key");
		putJson(json, "key", key);
		enqueueMessage(json.toString());
	}

	public void sendCandidate(IceCandidate candidate) {
		JSONObject json = new JSONObject();
		putJson(json, "type", "candidate");
		// The candidate's m-line index, mid and SDP text go out under the keys label, id and
		// candidate.
		putJson(json, "label", candidate.sdpMLineIndex);
		putJson(json, "id", candidate.sdpMid);
		putJson(json, "candidate", candidate.sdp);
		enqueueMessage(json.toString());
	}

	/**
	 * The flag is set only after setRemoteSdp returns, and later calls are ignored until close
	 * resets it.
	 */
	public void setRemoteOnce(SessionDescription sdp) {
		if (!remoteDescriptionSet) {
			setRemoteSdp(sdp);
			remoteDescriptionSet = true;
		}

	}

	/**
	 * captureStopped pairs this with resumeCapture, so a resume restarts only a source this method
	 * stopped.
	 */
	public void pauseCapture() {
		if (this.videoSource != null) {
			this.videoSource.stop();
			this.captureStopped = true;
		}
	}

	/**
	 * Splits the description into 1500-character chunks, each sent as JSON with the SDP type, cont
	 * (the chunk count) and index. A 3200-character description gives chunks at 0, 1500 and 3000
	 * (200 characters) with cont 3; an empty one gives a single empty chunk.
	 */
	public void sendSdp(SessionDescription sdp) {
		final int length = 1500;
		ArrayList<String> str = new ArrayList<String>();
		String st = sdp.description;
		int i = 0;
		do {
			str.add(st.substring(i, ((i + length) > st.length()) ? st.length()
					: (i + length)));
			i += length;
		} while (i <= st.length());

		for (int j = 0; j < str.size(); j++) {
			JSONObject json = new JSONObject();
			putJson(json, "type", sdp.type.canonicalForm());
			putJson(json, "cont", str.size());
			putJson(json, "index", j);
			putJson(json, "sdp", str.get(j));
			enqueueMessage(json.toString());
		}
	}

	public void resumeCapture() {
		if (this.videoSource != null && this.captureStopped) {
			this.videoSource.restart();
			this.captureStopped = false;
		}
	}

	/**
	 * The peer connection is disposed before the video source, and the factory last, because those
	 * objects were created from it. Each field is nulled after disposal, so a second close skips
	 * those blocks.
	 */
	public void close() {
		disposed = true;
		if (this.connectionThread != null && this.connectionThread.isAlive()) {
			this.connectionThread.interrupt();
		}
		if (this.dataChannel != null) {
			this.dataChannel.dispose();
			this.dataChannel = null;
		}
		if (this.peerConnection != null) {
			this.peerConnection.removeStream(localStream);
			// The constructor added exactly one video track to localStream, so index 0 is that
			// camera track.
			VideoTrack localVideoTrack = localStream.videoTracks.get(0);
			localStream.removeTrack(localVideoTrack);
			localVideoTrack.dispose();
			peerConnection.dispose();
			peerConnection = null;
		}
		if (videoSource != null) {
			videoSource.dispose();
			videoSource = null;
		}
		if (factory != null) {
			factory.dispose();
			factory = null;
		}
		remoteDescriptionSet = false;
	}

	/**
	 * sex comes from the shared user model and maskid from AppHelper.currentPage.
	 */
	public void sendMask() {
		JSONObject json = new JSONObject();
		putJson(json, "type", "mask");
		putJson(json, "sex", SharedState.userModel.getSex());
		putJson(json, "maskid", AppHelper.currentPage);
		this.enqueueMessage(json.toString());
	}
}
