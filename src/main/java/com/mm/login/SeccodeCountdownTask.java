/*
 * Timer tick for the resend countdown: above 1 it posts message 1, and at 1 or below it cancels
 * activity.countdownTask and posts message 2 to re-enable the button.
 */
package com.mm.login;

import java.util.TimerTask;

class SeccodeCountdownTask extends TimerTask
{
	final SeccodeActivity activity;
	SeccodeCountdownTask(SeccodeActivity a){
		this.activity=a;
	}
	@Override
	public void run()
	{
		// Starting from 60, ticks keep posting message 1 until the handler has brought the count
		// down to 1; the next tick then ends the countdown.
		if(activity.countdown<=1){
			activity.countdownTask.cancel();
			activity.handler.sendEmptyMessage(2);
		}else{
			activity.handler.obtainMessage(1).sendToTarget();
		}
	}
}
