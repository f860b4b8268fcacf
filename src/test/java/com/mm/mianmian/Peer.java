package com.mm.mianmian;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The far side of a call in a test: a second user on another phone, speaking to the backend (its endpoints and call relay) as the
 * app does, with a peer connection of the org.webrtc stand-in. Not the app under test.
 */
class Peer implements PeerConnection.Observer, SdpObserver {

	static final String SERVER = System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080").replaceAll("/+$", "");

	final String uid;
	/** Relay events as "call:FROM:TYPE", "confirm:FROM", "hangup:FROM"; signalling messages from the app; its data channel messages. */
	final List<String> events = new CopyOnWriteArrayList<>();
	final List<JSONObject> signals = new CopyOnWriteArrayList<>();
	final List<JSONObject> channel = new CopyOnWriteArrayList<>();
	volatile String other;
	/** What the peer sends when the call is taken: its topic and its mask (-1 none, else an index of the four masks). */
	String topic = "音乐";
	int mask = -1;
	volatile boolean connected;
	private volatile boolean running = true;
	private final PeerConnectionFactory factory = new PeerConnectionFactory();
	private final PeerConnection pc;
	private final DataChannel dc;

	Peer(String uid) throws Exception {
		this.uid = uid;
		pc = factory.createPeerConnection(null, new MediaConstraints(), this);
		dc = pc.createDataChannel("mmdc", new DataChannel.Init());
		MediaStream video = factory.createLocalMediaStream("MMVideo");
		video.addTrack(factory.createVideoTrack("v0", factory.createVideoSource(VideoCapturer.create("Camera 1, Facing front, Orientation 270"), null)));
		pc.addStream(video, null);
		relay("register", null, null);
		Thread t = new Thread(this::poll, "peer " + uid);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Every test is a new phone, but one JVM runs them all: the call service of an earlier test (its keep-alive thread, reading that
	 * phone's account) is ended, so this phone's app starts its own, as a new process does. The phone has an SD card.
	 */
	@SuppressWarnings("removal")
	static void newPhone() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals("com.mm.utils.service.KeepAliveRunnable")) t.stop();
		java.lang.reflect.Field created = com.mm.utils.service.VideoCallService.class.getDeclaredField("bServiceCreated");
		created.setAccessible(true);
		created.set(null, false);
		// the phone has an SD card, on which the app keeps its folder
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		new java.io.File(com.mm.utils.AppDataUtils.baseDir).getParentFile().mkdirs();
	}

	/** The service's keep-alive registers again now instead of after its 50 s sleep. */
	static void keepAliveTick() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals("com.mm.utils.service.KeepAliveRunnable")) t.interrupt();
	}

	/** From the face tab the app's user is matched at random with this peer, who takes the call: the call screen in video. */
	void randomCall(com.mm.testing.AppDriver app) throws Exception {
		match();
		app.click("face_fragment_tv");
		app.dialogButton(android.app.AlertDialog.BUTTON_NEGATIVE);
		until(app, () -> events.stream().anyMatch(e -> e.startsWith("call:")), 10000);
		answer();
		until(app, () -> app.current() instanceof VedioChattingActivity && ((VedioChattingActivity) app.current()).inVideo, 15000);
	}

	/** Lets the app run (real time) until done holds. */
	static void until(com.mm.testing.AppDriver app, java.util.function.BooleanSupplier done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			try {
				if (done.getAsBoolean()) return;
			} catch (AssertionError notShownYet) {
				if (System.currentTimeMillis() > end) throw notShownYet;
			}
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out in\n" + app.dump());
			app.pause(200);
		}
	}

	/** A tap on the video shows the call's controls unless they are up (they hide after 5 s without a tap). */
	static void showControls(com.mm.testing.AppDriver app) throws Exception {
		if (app.current().findViewById(app.id("mm_vedio_chatting_top_layout")).getVisibility() != android.view.View.VISIBLE)
			touch(app, "mm_rtl_remote", 1);
	}

	/** A finger laid on a view (the call screen's video toggles its controls on touch), taps times in quick succession. */
	static void touch(com.mm.testing.AppDriver app, String id, int taps) throws Exception {
		android.view.View v = app.find(id);
		for (int i = 0; i < taps; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		}
		app.settle();
	}

	/** An endpoint of the backend: key, then name, value pairs. */
	static JSONObject post(String key, String... kv) throws Exception {
		StringBuilder form = new StringBuilder("vr=1.0&cv=1.0.2&tt=1");
		for (int i = 0; i < kv.length; i += 2)
			form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/" + key).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Waits for a random partner in the background, as the wait screen does, and confirms the pair: match holds the answer. */
	void match() {
		Thread t = new Thread(() -> {
			try {
				JSONObject m;
				while (!(m = post("SEND_RANDOM_AND_GET_INFO", "uid", uid, "tp", "0", "id", "1")).optString("rt").equals("1"))
					Thread.sleep(500);
				other = m.getString("uid");
				post("NOTICE_BG_MATCHING_SUCCESS", "uid", uid, "sd", com.mm.testing.AppDriver.backend.store.user(uid).optString("sd"), "key", m.getString("key"), "op", "1", "type", "1");
				match = m;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "peer match");
		t.setDaemon(true);
		t.start();
	}

	volatile JSONObject match;

	JSONObject relay(String op, String peer, String data, String... more) throws Exception {
		String[] kv = {"op", op, "account", uid, "peer", peer == null ? "" : peer, "data", data == null ? "" : data};
		String[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
		System.arraycopy(more, 0, all, kv.length, more.length);
		return post("Sip_Server_Addr", all);
	}

	void call(String to, char type) throws Exception {
		other = to;
		relay("call", to, null, "type", String.valueOf(type));
	}

	/** Takes the call; as the app's callee then does, sends its topic and mask. */
	void answer() throws Exception {
		relay("answer", other, null);
		signal(new JSONObject().put("type", "Topic").put("Content", topic));
		signal(new JSONObject().put("type", "mask").put("sex", 1).put("maskid", mask));
	}

	void hangup() throws Exception {
		relay("hangup", other, null);
	}

	/** As the app's caller does once the call is taken: topic, mask, key, then the offer. */
	void offer() throws Exception {
		signal(new JSONObject().put("type", "Topic").put("Content", topic));
		signal(new JSONObject().put("type", "mask").put("sex", 1).put("maskid", mask));
		signal(new JSONObject().put("type", "key").put("key", ""));
		pc.createOffer(this, null);
	}

	/** A signalling message to the app, deflated as the app sends them. */
	void signal(JSONObject json) throws Exception {
		Deflater d = new Deflater();
		d.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
		d.finish();
		byte[] buf = new byte[1500];
		int n = d.deflate(buf);
		relay("message", other, Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(buf, n)));
	}

	/** A message on the data channel, as the app's in-call extras are sent. */
	void send(JSONObject json) {
		dc.send(new DataChannel.Buffer(ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8)), false));
	}

	JSONObject lastData(String type) {
		for (int i = channel.size() - 1; i >= 0; i--)
			if (channel.get(i).optString("type").equals(type)) return channel.get(i);
		return null;
	}

	void close() throws Exception {
		running = false;
		relay("unregister", null, null);
		factory.dispose();
	}

	private void poll() {
		while (running) {
			try {
				JSONArray ev = relay("poll", null, null, "wait", "500").optJSONArray("ev");
				for (int i = 0; ev != null && i < ev.length(); i++) {
					JSONObject e = ev.getJSONObject(i);
					String op = e.getString("op");
					if (op.equals("message")) received(e.getString("data"));
					else {
						if (op.equals("call")) other = e.getString("from");
						events.add(op + ":" + e.getString("from") + (op.equals("call") ? ":" + e.getString("type") : ""));
					}
				}
			} catch (Exception e) {
				if (running) e.printStackTrace();
			}
		}
	}

	private void received(String data) throws Exception {
		Inflater inf = new Inflater();
		inf.setInput(Base64.getDecoder().decode(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[2000];
		while (!inf.finished()) out.write(buf, 0, inf.inflate(buf));
		JSONObject json = new JSONObject(out.toString(StandardCharsets.UTF_8));
		signals.add(json);
		String type = json.getString("type");
		if (type.equals("offer") || type.equals("answer"))
			pc.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp")));
		else if (type.equals("candidate")) pc.addIceCandidate(new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate")));
	}

	// ---- the peer connection ----

	@Override
	public void onCreateSuccess(SessionDescription sdp) {
		pc.setLocalDescription(this, sdp);
	}

	@Override
	public void onSetSuccess() {
		try {
			SessionDescription local = pc.getLocalDescription(), remote = pc.getRemoteDescription();
			if (local == null && remote != null) pc.createAnswer(this, null);
			else if (local != null && (remote == null || local.type == SessionDescription.Type.ANSWER) && !sentSdp) {
				sentSdp = true;
				signal(new JSONObject().put("type", local.type.canonicalForm()).put("cont", 1).put("index", 0).put("sdp", local.description));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean sentSdp;

	@Override
	public void onCreateFailure(String error) {
		throw new IllegalStateException(error);
	}

	@Override
	public void onSetFailure(String error) {
		throw new IllegalStateException(error);
	}

	@Override
	public void onIceCandidate(IceCandidate c) {
		try {
			signal(new JSONObject().put("type", "candidate").put("label", c.sdpMLineIndex).put("id", c.sdpMid).put("candidate", c.sdp));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onIceConnectionChange(PeerConnection.IceConnectionState s) {
		connected = s == PeerConnection.IceConnectionState.CONNECTED;
	}

	@Override
	public void onDataChannel(DataChannel ch) {
		ch.registerObserver(new DataChannel.Observer() {
			@Override
			public void onStateChange() {
			}

			@Override
			public void onMessage(DataChannel.Buffer b) {
				byte[] bytes = new byte[b.data.remaining()];
				b.data.get(bytes);
				try {
					channel.add(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onSignalingChange(PeerConnection.SignalingState s) {
	}

	@Override
	public void onIceGatheringChange(PeerConnection.IceGatheringState s) {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onAddStream(MediaStream s) {
	}

	@Override
	public void onRemoveStream(MediaStream s) {
	}

	@Override
	public void onRenegotiationNeeded() {
	}
}
