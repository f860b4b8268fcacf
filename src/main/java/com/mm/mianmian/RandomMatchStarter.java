package com.mm.mianmian;

/**
 * Asks for a match until one is made (or the user cancels, which also sets matched), then sets
 * exiting so the waiting threads go on.
 */
class RandomMatchStarter implements Runnable {

	final WaitRandomActivity activity;

	RandomMatchStarter(WaitRandomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.matched) {
			activity.requestRandomMatchSync();
			if (activity.matched)
				break;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.exiting = true;
	}
}
