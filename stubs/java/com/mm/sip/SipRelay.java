// Stands in for the SIP stack inside the missing native library libmmSip: stubs/jni/mmSip.c hands each native on to one method here.
package com.mm.sip;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the SIP state of this process. What the natives send out waits in a queue for the call
 * relay (takeOutgoing); what comes in from the relay (receiveCall, callConfirmed, receiveMessage,
 * callDisconnected) is handed to the app's own callbacks, as the native library did through JNI.
 */
public class SipRelay {

	/** One thing to tell the relay: kind is "register", "unregister", "call", "message" or "hangup". */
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

	private static final BlockingQueue<Outgoing> outgoing = new LinkedBlockingQueue<Outgoing>();

	private static String sipHost;
	private static String account;
	/** 0 idle, 1 random matching, 4 star call. */
	private static int clientState;
	private static String canReceiveCallFrom;
	/** The other side of the current call, or null. */
	private static String peer;
	private static Object mainActivity;
	private static Object videoChatActivity;

	// ---- natives (one method each) ----

	/** mmInitService: the service starts with no relay, no account and no call. */
	public static synchronized int initService() {
		outgoing.clear();
		sipHost = null;
		account = null;
		clientState = 0;
		canReceiveCallFrom = null;
		peer = null;
		return 0;
	}

	/** mmInitSip: the relay address (Sip_Server_Addr). */
	public static synchronized int initSip(String host) {
		sipHost = host;
		return 0;
	}

	/** mmRegist */
	public static synchronized int regist(String sipAddress, String sipPassword) {
		if (sipHost == null || sipAddress == null) {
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

	/** mmCloseSip */
	public static synchronized void closeSip() {
		if (account != null) {
			unRegist();
		}
		sipHost = null;
		peer = null;
		canReceiveCallFrom = null;
	}

	/** mmHangupCall */
	public static synchronized void hangupCall() {
		if (peer != null) {
			outgoing.add(new Outgoing("hangup", account, peer, null));
		}
		peer = null;
		canReceiveCallFrom = null;
	}

	/** mmSetClientState */
	public static synchronized void setClientState(int state) {
		clientState = state;
	}

	/** mmSetCanReceiveCall */
	public static synchronized void setCanReceiveCall(String address) {
		canReceiveCallFrom = address;
	}

	/** mmSipCalling: the call carries type '4' in a star call, else '0'. */
	public static synchronized void sipCalling(String address) {
		peer = address;
		byte type = (byte) (clientState == 4 ? '4' : '0');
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
	 * at once (true: the relay confirms it to the caller too); otherwise the main screen is told,
	 * or, with no main screen, the service starts the app.
	 */
	public static boolean receiveCall(String caller, byte type) {
		Object chat;
		Object main;
		boolean expected;
		synchronized (SipRelay.class) {
			peer = caller;
			chat = videoChatActivity;
			main = mainActivity;
			expected = caller != null && caller.equals(canReceiveCallFrom);
		}
		if (expected && chat != null) {
			call(chat, chat.getClass(), "onCallConfirmed", new Class<?>[0]);
			return true;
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
			main = mainActivity;
		}
		Class<?> mainClass = main != null ? main.getClass() : appClass("com.mm.main.MainActivity");
		call(null, mainClass, "onCallDisconnected", new Class<?>[0]);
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
