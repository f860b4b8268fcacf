/*
 * Restores the first-tap state 350 ms after a tap, so a second tap arriving later than that starts
 * a new double-tap wait.
 */
package com.mm.mianmian;

class TapResetThread extends Thread {
	
	final ChatTouchListener listener;
	
	TapResetThread(ChatTouchListener tlistener) {
		listener = tlistener;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(350);
		} catch(InterruptedException e) {
			
		}
		
		if(!listener.waitingFirstTap) {
			listener.waitingFirstTap = true;
		}
	}
}
