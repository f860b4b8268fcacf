// Stands in for WebRTC's DataChannel: what one side sends reaches the observer of the peer's channel over the connection.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

	public static class Init {
	}

	public static class Buffer {
		public final ByteBuffer data;
		public final boolean binary;

		public Buffer(ByteBuffer data, boolean binary) {
			this.data = data;
			this.binary = binary;
		}
	}

	public interface Observer {
		void onStateChange();

		void onMessage(Buffer buffer);
	}

	private final PeerConnection connection;
	final int id;
	final String label;
	/** True for a channel made by createDataChannel here, false for one the peer opened. */
	final boolean createdHere;
	private volatile Observer observer;
	private volatile boolean open;
	private volatile boolean disposed;

	DataChannel(PeerConnection connection, int id, String label, boolean createdHere) {
		this.connection = connection;
		this.id = id;
		this.label = label;
		this.createdHere = createdHere;
	}

	public void registerObserver(Observer observer) {
		this.observer = observer;
	}

	/** False while the channel is not open. */
	public boolean send(Buffer buffer) {
		if (!open || disposed) {
			return false;
		}
		ByteBuffer data = buffer.data.duplicate();
		byte[] bytes = new byte[data.remaining()];
		data.get(bytes);
		return connection.sendData(this, buffer.binary, bytes);
	}

	public void dispose() {
		disposed = true;
		open = false;
		observer = null;
	}

	void setOpen(boolean value) {
		if (open == value || disposed) {
			return;
		}
		open = value;
		Observer current = observer;
		if (current != null) {
			current.onStateChange();
		}
	}

	void deliver(Buffer buffer) {
		Observer current = observer;
		if (current != null && !disposed) {
			current.onMessage(buffer);
		}
	}
}
