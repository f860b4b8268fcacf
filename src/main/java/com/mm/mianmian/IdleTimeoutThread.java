/*
 * Daemon thread that checks once a second whether markActive has gone uncalled for longer than the
 * timeout. If it has, it asks mvcHandler to refresh and restarts the count. With idleSeconds 30,
 * an idle user triggers a refresh roughly every 30 to 31 seconds, and the loop never ends on its
 * own.
 */
package com.mm.mianmian;

class IdleTimeoutThread extends Thread {

	final VedioChattingActivity activity;
	private long lastActiveTime;
	private final long timeoutMillis;

	public IdleTimeoutThread(VedioChattingActivity activity, int idleSeconds) {
		this.activity = activity;
		timeoutMillis = idleSeconds * 1000;
		setDaemon(true);
	}

	public synchronized void markActive() {
		lastActiveTime = System.currentTimeMillis();
	}

	@Override
	public void run() {

		lastActiveTime = System.currentTimeMillis();

		while (true) {
			// check if the inactivity is timeout
			if (lastActiveTime + timeoutMillis < System.currentTimeMillis()) {
				activity.mvcHandler.sendRefresh();
				lastActiveTime = System.currentTimeMillis();
			}

			try {

				// sleep a bit
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
