/*
 * Waits in 10 ms steps for the activity's exiting flag, then sends message 6 to its handler, which
 * starts the video chat.
 */
package com.mm.mianmian;

class StartChatWaitThread extends Thread {
	final WaitRandomHandler handler;
	
	StartChatWaitThread(WaitRandomHandler tHandler) {
		handler = tHandler;
	}
	
	@Override
	public void run()
	{
		while(!handler.activity.exiting)
		{
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		
		handler.activity.handler.sendEmptyMessage(6);
	}
}
