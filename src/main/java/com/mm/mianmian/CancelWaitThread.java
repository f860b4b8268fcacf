/*
 * Polls every 10 ms until the activity's exiting flag is set, then resets the client state to 0
 * and finishes that activity.
 */
package com.mm.mianmian;

class CancelWaitThread extends Thread {
	
	final CancelRandomClickListener listener;
	
	CancelWaitThread(CancelRandomClickListener tListener) {
		listener = tListener;
	}
	
	@Override
	public void run()
	{
		while(!listener.activity.exiting)
		{
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		
		PeerConnectionClient.mmSetClientState(0);
		listener.activity.finish();
	}
}
