/*
 * Calls preparePlayer, so that surfaceCreated can run that blocking setup on its own thread.
 */
package com.mm.more.mine;

class PlayerPrepareTask implements Runnable {
	final VideoUploadActivity activity;
	
	PlayerPrepareTask(VideoUploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.preparePlayer();
	}
}
