/*
 * Posts message 1 to the activity's handler after 6 seconds and message 2 after 8 more, so the
 * second cloud animation starts about 14 seconds after the runnable starts.
 */
package com.mm.mianmian;

class CloudAnimationRunnable implements Runnable {	
	final WaitRandomActivity activity;
	
	CloudAnimationRunnable(WaitRandomActivity taActivity) {
		activity = taActivity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(6000);
			activity.handler.obtainMessage(1).sendToTarget();
			Thread.sleep(8000);
			activity.handler.obtainMessage(2).sendToTarget();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
