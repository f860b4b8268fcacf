/*
 * Polls activity.exiting every 10 ms on its own thread. Once the flag reads true, it sets the peer
 * client state to 0 and finishes the activity.
 */
package com.mm.mianmian;

class WaitRandomExitThread extends Thread {

	final WaitRandomActivity activity;

	WaitRandomExitThread(WaitRandomActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		while (!activity.exiting) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}

		PeerConnectionClient.mmSetClientState(0);

		activity.finish();
	}

}
