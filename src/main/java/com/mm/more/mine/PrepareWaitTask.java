/*
 * Busy-waits on the volatile prepared flag until onPrepared sets it, then posts message 3 so the
 * handler starts playback.
 */
package com.mm.more.mine;

class PrepareWaitTask implements Runnable{
	final VideoClickListener clickListener;
	
	PrepareWaitTask(VideoClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		while (true) {
			if (clickListener.activity.prepared) {
				break;
			}
		}
		
		clickListener.activity.handler.sendEmptyMessage(3);
	}
}
