/*
 * Each timer tick bumps the activity's counter and then posts message 7, so the handler sees the
 * new value.
 */
package com.mm.mianmian;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {

	final VedioChattingActivity activity;
	
	ElapsedTimerTask(VedioChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.counter++;
		activity.mvcHandler.obtainMessage(7).sendToTarget();
	}
	
}
