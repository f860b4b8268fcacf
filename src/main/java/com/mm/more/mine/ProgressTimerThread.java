/*
 * While the activity's isPlaying stays true, sleeps one second and then posts message 2, so the
 * handler refreshes the seek bar and time label about once a second.
 */
package com.mm.more.mine;

class ProgressTimerThread extends Thread{
	final VideoUploadActivity activity;
	
	ProgressTimerThread(VideoUploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		while (activity.isPlaying) {
			try {
				sleep(1000);
				activity.handler.sendEmptyMessage(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
