// Stands in for WebRTC's PeerConnection (no media): the two peers join over a TCP link whose address travels as their ICE candidate.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * All work runs on one signaling thread, in call order, and the observers are called there. After
 * its local description is set a connection listens on a loopback port and reports it as its one
 * candidate. The offerer connects to the answerer's candidate once both descriptions are set; then
 * each side reports CONNECTED, the peer's streams (onAddStream) and its data channels
 * (onDataChannel). When the peer goes away the connection reports DISCONNECTED.
 */
public class PeerConnection {

	/**
	 * WebRTC's enum also has NEW, COMPLETED, FAILED and CLOSED, which this stub never reports.
	 */
	public enum IceConnectionState {
		CHECKING, CONNECTED, DISCONNECTED
	}

	/**
	 * WebRTC's enum also starts with NEW, which is absent here.
	 */
	public enum IceGatheringState {
		GATHERING, COMPLETE
	}

	/**
	 * WebRTC also has the provisional-answer states and CLOSED; this stub moves only among these
	 * three.
	 */
	public enum SignalingState {
		STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER
	}

	public static class IceServer {
		public final String uri;
		public final String username;
		public final String password;

		public IceServer(String uri, String username, String password) {
			this.uri = uri;
			this.username = username;
			this.password = password;
		}
	}

	public interface Observer {
		void onSignalingChange(SignalingState newState);

		void onIceConnectionChange(IceConnectionState newState);

		void onIceGatheringChange(IceGatheringState newState);

		void onIceCandidate(IceCandidate candidate);

		void onError();

		void onAddStream(MediaStream stream);

		/**
		 * This stub never calls it, nor onRenegotiationNeeded, though WebRTC raises both when the
		 * session's streams change.
		 */
		void onRemoveStream(MediaStream stream);

		void onDataChannel(DataChannel dataChannel);

		void onRenegotiationNeeded();
	}

	private static final int FRAME_STREAM = 1;
	private static final int FRAME_CHANNEL = 2;
	private static final int FRAME_DATA = 3;

	private final PeerConnectionFactory factory;
	private final Observer observer;
	private final ExecutorService signaling;
	private volatile Thread signalingThread;

	private SessionDescription localDescription;
	private SessionDescription remoteDescription;
	private final List<MediaStream> localStreams = new ArrayList<MediaStream>();
	private final List<DataChannel> localChannels = new ArrayList<DataChannel>();
	private final Map<Integer, DataChannel> remoteChannels = new HashMap<Integer, DataChannel>();
	private ServerSocket listener;
	private String remoteHost;
	private int remotePort;
	private boolean connecting;
	private Socket link;
	private volatile DataOutputStream out;
	private volatile boolean connected;
	private volatile boolean disposed;

	PeerConnection(PeerConnectionFactory factory, Observer observer) {
		this.factory = factory;
		this.observer = observer;
		this.signaling = Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "PeerConnection signaling");
			thread.setDaemon(true);
			signalingThread = thread;
			return thread;
		});
	}

	// ---- the API ----

	public DataChannel createDataChannel(final String label, DataChannel.Init init) {
		return call(() -> {
			DataChannel channel = new DataChannel(this, localChannels.size(), label, true);
			localChannels.add(channel);
			if (connected) {
				announce(channel);
				channel.setOpen(true);
			}
			return channel;
		});
	}

	/**
	 * Constraints are ignored, and a stream reaches the peer only if it is added before the link
	 * forms, since linked sends the streams just once.
	 */
	public boolean addStream(final MediaStream stream, MediaConstraints constraints) {
		return call(() -> localStreams.add(stream));
	}

	public void removeStream(final MediaStream stream) {
		call(() -> localStreams.remove(stream));
	}

	/**
	 * Constraints are ignored, and the offer is a fixed description that does not list the added
	 * streams, unlike WebRTC's.
	 */
	public void createOffer(final SdpObserver sdpObserver, MediaConstraints constraints) {
		post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp())));
	}

	public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
		post(() -> {
			if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
				sdpObserver.onCreateFailure("no remote offer to answer");
				return;
			}
			sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
		});
	}

	/**
	 * There is no state check: unlike in WebRTC, a description set out of order still succeeds,
	 * and onSetFailure is never called.
	 */
	public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
		post(() -> {
			localDescription = sdp;
			observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER
					: SignalingState.STABLE);
			sdpObserver.onSetSuccess();
			if (listener == null) {
				gather();
			}
			connectWhenReady();
		});
	}

	public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
		post(() -> {
			remoteDescription = sdp;
			observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER
					: SignalingState.STABLE);
			sdpObserver.onSetSuccess();
			connectWhenReady();
		});
	}

	public SessionDescription getLocalDescription() {
		return call(() -> localDescription);
	}

	public SessionDescription getRemoteDescription() {
		return call(() -> remoteDescription);
	}

	/** Takes the peer's address from a candidate "candidate:F C tcp PRIORITY HOST PORT typ host". */
	public boolean addIceCandidate(final IceCandidate candidate) {
		// WebRTC accepts any valid candidate; this stub ignores other forms and returns false for
		// them.
		return call(() -> {
			String[] parts = candidate.sdp.split(" ");
			if (parts.length < 6 || !"tcp".equals(parts[2])) {
				return false;
			}
			remoteHost = parts[4];
			remotePort = Integer.parseInt(parts[5]);
			connectWhenReady();
			return remoteDescription != null;
		});
	}

	public void dispose() {
		if (disposed) {
			return;
		}
		disposed = true;
		connected = false;
		closeQuietly();
		signaling.shutdownNow();
		factory.removed(this);
	}

	// ---- the link ----

	boolean isConnected() {
		return connected;
	}

	/** A short session description with the media lines the app looks at. */
	private static String sdp() {
		return "v=0\r\n"
				+ "o=- " + Math.abs(new Random().nextLong()) + " 2 IN IP4 127.0.0.1\r\n"
				+ "s=-\r\n"
				+ "t=0 0\r\n"
				+ "m=audio 9 RTP/SAVPF 111 103\r\n"
				+ "a=rtpmap:111 opus/48000/2\r\n"
				+ "a=rtpmap:103 ISAC/16000\r\n"
				+ "m=video 9 RTP/SAVPF 100\r\n"
				+ "a=rtpmap:100 VP8/90000\r\n"
				+ "m=application 9 DTLS/SCTP 5000\r\n";
	}

	/**
	 * Unlike WebRTC's gathering, this yields one loopback candidate, so the two peers can only
	 * meet on the same device.
	 */
	private void gather() {
		observer.onIceGatheringChange(IceGatheringState.GATHERING);
		try {
			listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			observer.onError();
			return;
		}
		final ServerSocket socket = listener;
		Thread accept = new Thread(() -> {
			try {
				Socket accepted = socket.accept();
				post(() -> linked(accepted));
			} catch (IOException e) {
				// the listener was closed: no peer came
			}
		}, "PeerConnection accept");
		accept.setDaemon(true);
		accept.start();
		observer.onIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 tcp 2122260223 "
				+ listener.getInetAddress().getHostAddress() + " " + listener.getLocalPort() + " typ host"));
		observer.onIceGatheringChange(IceGatheringState.COMPLETE);
	}

	private void connectWhenReady() {
		if (connecting || link != null || remoteHost == null || localDescription == null || remoteDescription == null
				|| localDescription.type != SessionDescription.Type.OFFER) {
			return;
		}
		connecting = true;
		final String host = remoteHost;
		final int port = remotePort;
		Thread connect = new Thread(() -> {
			try {
				Socket socket = new Socket(host, port);
				post(() -> linked(socket));
			} catch (IOException e) {
				post(() -> {
					connecting = false;
					observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
				});
			}
		}, "PeerConnection connect");
		connect.setDaemon(true);
		connect.start();
	}

	private void linked(Socket socket) {
		if (link != null) {
			closeSocket(socket);
			return;
		}
		link = socket;
		try {
			out = new DataOutputStream(socket.getOutputStream());
			final DataInputStream in = new DataInputStream(socket.getInputStream());
			Thread reader = new Thread(() -> read(in), "PeerConnection link");
			reader.setDaemon(true);
			reader.start();
			observer.onIceConnectionChange(IceConnectionState.CHECKING);
			for (MediaStream stream : localStreams) {
				synchronized (out) {
					out.writeByte(FRAME_STREAM);
					out.writeUTF(stream.label());
					out.writeInt(stream.videoTracks.size());
					out.writeInt(stream.audioTracks.size());
					out.flush();
				}
			}
			for (DataChannel channel : localChannels) {
				announce(channel);
			}
		} catch (IOException e) {
			unlinked();
			return;
		}
		connected = true;
		observer.onIceConnectionChange(IceConnectionState.CONNECTED);
		for (DataChannel channel : localChannels) {
			channel.setOpen(true);
		}
	}

	private void announce(DataChannel channel) {
		try {
			synchronized (out) {
				out.writeByte(FRAME_CHANNEL);
				out.writeInt(channel.id);
				out.writeUTF(channel.label);
				out.flush();
			}
		} catch (IOException e) {
			post(this::unlinked);
		}
	}

	boolean sendData(DataChannel channel, boolean binary, byte[] bytes) {
		if (!connected) {
			return false;
		}
		DataOutputStream stream = out;
		try {
			synchronized (stream) {
				stream.writeByte(FRAME_DATA);
				stream.writeInt(channel.id);
				stream.writeBoolean(channel.createdHere);
				stream.writeBoolean(binary);
				stream.writeInt(bytes.length);
				stream.write(bytes);
				stream.flush();
			}
			return true;
		} catch (IOException e) {
			post(this::unlinked);
			return false;
		}
	}

	/** Runs on the link thread; what arrives is handled on the signaling thread, in order. */
	private void read(DataInputStream in) {
		try {
			while (true) {
				int kind = in.readByte();
				if (kind == FRAME_STREAM) {
					final String label = in.readUTF();
					final int video = in.readInt();
					final int audio = in.readInt();
					post(() -> {
						MediaStream stream = new MediaStream(label);
						for (int i = 0; i < video; i++) {
							stream.addTrack(factory.createRemoteVideoTrack(label + "v" + i, this));
						}
						for (int i = 0; i < audio; i++) {
							stream.addTrack(new AudioTrack(label + "a" + i));
						}
						observer.onAddStream(stream);
					});
				} else if (kind == FRAME_CHANNEL) {
					final int id = in.readInt();
					final String label = in.readUTF();
					post(() -> {
						DataChannel channel = new DataChannel(this, id, label, false);
						remoteChannels.put(id, channel);
						observer.onDataChannel(channel);
						channel.setOpen(true);
					});
				} else if (kind == FRAME_DATA) {
					final int id = in.readInt();
					final boolean peerCreated = in.readBoolean();
					final boolean binary = in.readBoolean();
					final byte[] bytes = new byte[in.readInt()];
					in.readFully(bytes);
					post(() -> {
						DataChannel channel = peerCreated ? remoteChannels.get(id)
								: id < localChannels.size() ? localChannels.get(id) : null;
						if (channel != null) {
							channel.deliver(new DataChannel.Buffer(ByteBuffer.wrap(bytes), binary));
						}
					});
				} else {
					throw new IOException("unknown frame " + kind);
				}
			}
		} catch (IOException e) {
			post(this::unlinked);
		}
	}

	/**
	 * Unlike WebRTC, a lost link is final: nothing reconnects, since link stays set and
	 * connectWhenReady then returns at once.
	 */
	private void unlinked() {
		if (link == null) {
			return;
		}
		boolean wasConnected = connected;
		connected = false;
		closeQuietly();
		for (DataChannel channel : localChannels) {
			channel.setOpen(false);
		}
		for (DataChannel channel : remoteChannels.values()) {
			channel.setOpen(false);
		}
		if (wasConnected) {
			observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
		}
	}

	private void closeQuietly() {
		closeSocket(link);
		if (listener != null) {
			try {
				listener.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static void closeSocket(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	// ---- the signaling thread ----

	private void post(Runnable task) {
		if (disposed) {
			return;
		}
		try {
			signaling.execute(() -> {
				if (!disposed) {
					task.run();
				}
			});
		} catch (RejectedExecutionException e) {
			// disposed meanwhile
		}
	}

	/** Runs task on the signaling thread and waits for it, as the native proxy does. */
	private <T> T call(Callable<T> task) {
		if (Thread.currentThread() == signalingThread) {
			try {
				return task.call();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		if (disposed) {
			throw new IllegalStateException("PeerConnection disposed");
		}
		Future<T> result = signaling.submit(task);
		try {
			return result.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException(cause);
		}
	}
}
