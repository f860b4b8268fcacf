// Stands in for the SIP stack inside the missing native library libmmSip: stubs/jni/mmSip.c hands each native on to one method here; it talks to the backend stand-in's call relay (Sip_Server_Addr, see stub.server.Calls).
package com.mm.sip;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the SIP state of this process. What the natives send out waits in a queue (takeOutgoing)
 * that a sender thread posts to the relay; a poller thread asks the relay for what waits for the
 * registered account and hands it to the app's own callbacks (receiveCall, callConfirmed,
 * receiveMessage, callDisconnected), as the native library did through JNI. Both threads start
 * with mmInitSip.
 *
 * A call carries the caller's client state: '0' normal, '1' random, '4' star. A call the call
 * screen already expects (mmSetCanReceiveCall) is taken at once; any other waits until the screen
 * expects it, after the main screen (or, with none, the service) was told of a normal or star call.
 * A random partner's call after this user stopped matching is hung up.
 */
public class SipRelay {

	/** One thing to tell the relay: kind is "register", "unregister", "call", "answer", "message" or "hangup". */
	public static class Outgoing {
		public final String kind;
		public final String account;
		public final String peer;
		public final byte[] data;

		Outgoing(String kind, String account, String peer, byte[] data) {
			this.kind = kind;
			this.account = account;
			this.peer = peer;
			this.data = data;
		}
	}

	/** How long one poll waits at the relay for something to arrive. */
	static final int POLL_WAIT_MS = 10000;

	private static final BlockingQueue<Outgoing> outgoing = new LinkedBlockingQueue<Outgoing>();

	private static String sipHost;
	private static String account;
	/** 0 idle, 1 random matching, 4 star call. */
	private static int clientState;
	private static String canReceiveCallFrom;
	/** The other side of the current call, or null. */
	private static String peer;
	/** A caller whose call is not taken yet, or null. */
	private static String pendingCaller;
	private static Object mainActivity;
	private static Object videoChatActivity;
	private static Thread sender;
	private static Thread poller;

	// ---- natives (one method each) ----

	/** mmInitService: the service starts with no relay, no account and no call. */
	public static synchronized int initService() {
		outgoing.clear();
		sipHost = null;
		account = null;
		clientState = 0;
		canReceiveCallFrom = null;
		peer = null;
		pendingCaller = null;
		return 0;
	}

	/** mmInitSip: the relay address (Sip_Server_Addr). */
	public static synchronized int initSip(String host) {
		sipHost = host;
		if (sender == null) {
			sender = daemon("SipRelay sender", SipRelay::sendLoop);
			poller = daemon("SipRelay poller", SipRelay::pollLoop);
		}
		return 0;
	}

	/** mmRegist */
	public static synchronized int regist(String sipAddress, String sipPassword) {
		if (sipHost == null || sipAddress == null || sipAddress.isEmpty()) {
			return -1;
		}
		account = sipAddress;
		outgoing.add(new Outgoing("register", account, null, null));
		return 0;
	}

	/** mmUnRegist */
	public static synchronized int unRegist() {
		if (account == null) {
			return -1;
		}
		outgoing.add(new Outgoing("unregister", account, null, null));
		account = null;
		return 0;
	}

	/**
	 * mmCloseSip: ends the account and the call and forgets the screens; the relay address stays,
	 * so the service's next registration opens it again.
	 */
	public static synchronized void closeSip() {
		if (account != null) {
			unRegist();
		}
		peer = null;
		pendingCaller = null;
		canReceiveCallFrom = null;
		mainActivity = null;
		videoChatActivity = null;
	}

	/** mmHangupCall */
	public static synchronized void hangupCall() {
		if (peer != null) {
			outgoing.add(new Outgoing("hangup", account, peer, null));
		}
		peer = null;
		pendingCaller = null;
		canReceiveCallFrom = null;
	}

	/** mmSetClientState */
	public static synchronized void setClientState(int state) {
		clientState = state;
	}

	/**
	 * mmSetCanReceiveCall: a waiting call from this address is taken now (confirmed here and to
	 * the caller); a waiting call from anyone else is hung up.
	 */
	public static void setCanReceiveCall(String address) {
		Object chat;
		boolean take;
		synchronized (SipRelay.class) {
			canReceiveCallFrom = address;
			take = address != null && address.equals(pendingCaller);
			if (pendingCaller != null && !take) {
				outgoing.add(new Outgoing("hangup", account, pendingCaller, null));
				if (pendingCaller.equals(peer)) {
					peer = null;
				}
			}
			pendingCaller = null;
			if (take) {
				peer = address;
				outgoing.add(new Outgoing("answer", account, address, null));
			}
			chat = videoChatActivity;
		}
		if (take && chat != null) {
			call(chat, chat.getClass(), "onCallConfirmed", new Class<?>[0]);
		}
	}

	/** mmSipCalling: the call carries this user's client state. */
	public static synchronized void sipCalling(String address) {
		peer = address;
		byte type = (byte) (clientState == 4 ? '4' : clientState == 1 ? '1' : '0');
		outgoing.add(new Outgoing("call", account, address, new byte[] { type }));
	}

	/** mmSendMessage: the first length bytes of message go to the peer. */
	public static synchronized void sendMessage(byte[] message, int length) {
		outgoing.add(new Outgoing("message", account, peer, Arrays.copyOf(message, length)));
	}

	/** mmMainObjInit */
	public static synchronized void mainObjInit(Object activity) {
		mainActivity = activity;
	}

	/** mmVideoChatObjInit */
	public static synchronized void videoChatObjInit(Object activity) {
		videoChatActivity = activity;
	}

	// ---- the relay's side ----

	/** The next thing to send to the relay, or null after timeoutMillis. */
	public static Outgoing takeOutgoing(long timeoutMillis) throws InterruptedException {
		return outgoing.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public static synchronized String getAccount() {
		return account;
	}

	public static synchronized String getSipHost() {
		return sipHost;
	}

	/**
	 * A call from caller. When the call screen already waits for this caller the call is confirmed
	 * at once, here and (through the relay) to the caller: true. Otherwise the call waits for
	 * setCanReceiveCall; for a normal or star call the main screen is told, or, with no main
	 * screen, the service starts the app.
	 */
	public static boolean receiveCall(String caller, byte type) {
		Object chat;
		Object main;
		boolean expected;
		synchronized (SipRelay.class) {
			chat = videoChatActivity;
			main = mainActivity;
			expected = caller != null && caller.equals(canReceiveCallFrom) && chat != null;
			if (type == '1' && !expected && clientState != 1) {
				outgoing.add(new Outgoing("hangup", account, caller, null));
				return false;
			}
			peer = caller;
			pendingCaller = expected ? null : caller;
			if (expected) {
				outgoing.add(new Outgoing("answer", account, caller, null));
			}
		}
		if (expected) {
			call(chat, chat.getClass(), "onCallConfirmed", new Class<?>[0]);
			return true;
		}
		if (type == '1') {
			return false;
		}
		Class<?>[] types = { String.class, byte.class };
		if (main != null) {
			call(null, main.getClass(), "onReceiveCall", types, caller, type);
		} else {
			call(null, appClass("com.mm.utils.service.VideoCallService"), "onStartMain", types, caller, type);
		}
		return false;
	}

	/** The peer took the call. */
	public static void callConfirmed() {
		Object chat;
		synchronized (SipRelay.class) {
			chat = videoChatActivity;
		}
		if (chat != null) {
			call(chat, chat.getClass(), "onCallConfirmed", new Class<?>[0]);
		}
	}

	/** A message from the peer. */
	public static void receiveMessage(byte[] data) {
		Object chat;
		synchronized (SipRelay.class) {
			chat = videoChatActivity;
		}
		if (chat != null) {
			call(chat, chat.getClass(), "onReceiveMessage", new Class<?>[] { byte[].class }, data);
		}
	}

	/** The peer hung up. */
	public static void callDisconnected() {
		Object main;
		synchronized (SipRelay.class) {
			peer = null;
			pendingCaller = null;
			main = mainActivity;
		}
		Class<?> mainClass = main != null ? main.getClass() : appClass("com.mm.main.MainActivity");
		call(null, mainClass, "onCallDisconnected", new Class<?>[0]);
	}

	// ---- talking to the relay ----

	private static Thread daemon(String name, Runnable body) {
		Thread thread = new Thread(body, name);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/**
	 * Posts what the natives queue, in order. A call the relay refuses ends at once, as if hung up;
	 * a refused registration leaves no account.
	 */
	private static void sendLoop() {
		while (true) {
			Outgoing o;
			try {
				o = takeOutgoing(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (o == null) {
				continue;
			}
			String host = getSipHost();
			StringBuilder form = new StringBuilder();
			field(form, "op", o.kind);
			field(form, "account", o.account);
			field(form, "peer", o.peer);
			if (o.kind.equals("call")) {
				field(form, "type", String.valueOf((char) o.data[0]));
			} else if (o.data != null) {
				field(form, "data", Base64.getEncoder().encodeToString(o.data));
			}
			JSONObject answer = host == null ? null : post(host, form.toString(), 10000);
			if (o.kind.equals("register") && answer != null && !answer.optString("rt").equals("1")) {
				// the relay refuses the account: it stays unregistered until the app registers again
				synchronized (SipRelay.class) {
					if (o.account.equals(account)) {
						account = null;
					}
				}
			}
			if (o.kind.equals("call") && (answer == null || !answer.optString("rt").equals("1"))) {
				boolean current;
				synchronized (SipRelay.class) {
					current = o.peer != null && o.peer.equals(peer);
				}
				if (current) {
					try {
						callDisconnected();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** Asks the relay for what waits for the registered account and hands each event on. */
	private static void pollLoop() {
		while (true) {
			String host;
			String acc;
			synchronized (SipRelay.class) {
				host = sipHost;
				acc = account;
			}
			if (host == null || acc == null) {
				if (!pause(500)) {
					return;
				}
				continue;
			}
			StringBuilder form = new StringBuilder();
			field(form, "op", "poll");
			field(form, "account", acc);
			field(form, "wait", String.valueOf(POLL_WAIT_MS));
			JSONObject answer = post(host, form.toString(), POLL_WAIT_MS + 10000);
			if (answer == null) {
				if (!pause(1000)) {
					return;
				}
				continue;
			}
			if (!answer.optString("rt").equals("1")) {
				// the relay no longer knows the account (it restarted, or the account was silent too long)
				synchronized (SipRelay.class) {
					if (acc.equals(account)) {
						outgoing.add(new Outgoing("register", acc, null, null));
					}
				}
				if (!pause(1000)) {
					return;
				}
				continue;
			}
			JSONArray events = answer.optJSONArray("ev");
			for (int i = 0; events != null && i < events.length(); i++) {
				try {
					dispatch(acc, events.getJSONObject(i));
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void dispatch(String acc, JSONObject event) throws JSONException {
		String op = event.getString("op");
		String from = event.getString("from");
		boolean fromPeer;
		synchronized (SipRelay.class) {
			if (!acc.equals(account)) {
				return;
			}
			fromPeer = from.equals(peer);
		}
		if (op.equals("call")) {
			receiveCall(from, (byte) event.getString("type").charAt(0));
		} else if (op.equals("confirm") && fromPeer) {
			callConfirmed();
		} else if (op.equals("message") && fromPeer) {
			receiveMessage(Base64.getDecoder().decode(event.getString("data")));
		} else if (op.equals("hangup") && fromPeer) {
			callDisconnected();
		}
	}

	private static void field(StringBuilder form, String name, String value) {
		if (value == null) {
			return;
		}
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	/** A form POST to the relay; its JSON answer, or null when it can't be had. */
	private static JSONObject post(String host, String form, int readTimeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(host).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			byte[] body = form.getBytes(StandardCharsets.UTF_8);
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream os = conn.getOutputStream()) {
				os.write(body);
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try (InputStream is = conn.getInputStream()) {
				byte[] chunk = new byte[4096];
				for (int n; (n = is.read(chunk)) > 0;) {
					buf.write(chunk, 0, n);
				}
			}
			return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** False when the thread is interrupted. */
	private static boolean pause(long millis) {
		try {
			Thread.sleep(millis);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	/** The app's classes are found by name, as the native library's FindClass did. */
	private static Class<?> appClass(String name) {
		try {
			return Class.forName(name, true, SipRelay.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void call(Object target, Class<?> cls, String name, Class<?>[] types, Object... args) {
		try {
			Method method = cls.getMethod(name, types);
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new IllegalStateException(cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
