/*
 * Times the sex-selection intro: it sleeps 800 ms and posts message 1, then sleeps 1200 ms more
 * and posts message 2. Both sleeps block whatever thread runs it.
 */
package com.mm.login;

class SexSelectAnimationRunnable implements Runnable {

	final SexSelectActivity activity;
	SexSelectAnimationRunnable(SexSelectActivity a){
		this.activity=a;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(800);
			activity.handler.obtainMessage(1).sendToTarget();
			Thread.sleep(1200);
			activity.handler.obtainMessage(2).sendToTarget();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
