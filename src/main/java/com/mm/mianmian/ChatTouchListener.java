/*
 * Routes touches on the chat views. A touch on the remote layout, or on the mask layout once
 * viewsSwapped is true, only toggles the controls. Any other view detects double taps on
 * ACTION_DOWN and is dragged on ACTION_MOVE by the raw-coordinate change since the previous event.
 */
package com.mm.mianmian;

import android.view.MotionEvent;
import android.view.View;

public class ChatTouchListener implements View.OnTouchListener {
	final VedioChattingActivity activity;
	/**
	 * Starts true. The first ACTION_DOWN clears it, and either TapResetThread after 350 ms or the
	 * second tap sets it again.
	 */
	boolean waitingFirstTap;
	int lastX;
	int lastY;
	
	public ChatTouchListener(VedioChattingActivity parent) {
		activity = parent;
		waitingFirstTap = true;
		lastX = 0;
		lastY = 0;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) 
	{			
		if((activity.viewsSwapped==false && v == activity.remoteLayout)
				|| (activity.viewsSwapped == true && v == activity.myMaskLayout)) {
			activity.toggleControls(ev);
			return true;
		}
		
		int action = ev.getAction();
		
		if (action == MotionEvent.ACTION_DOWN) {
			lastX = (int)ev.getRawX();  
	        lastY = (int)ev.getRawY(); 
			  // a second tap before TapResetThread clears the flag counts as a double click
			  if (waitingFirstTap) { 
				  waitingFirstTap = false;
				  new TapResetThread(this).start();
				  return true;
			   } else {
				 waitingFirstTap = true;
		         activity.OnDoubleClick(v);
				 return true;
			   }
		}
		
		if (action == MotionEvent.ACTION_MOVE) {
			int x = (int) ev.getRawX();  
			int y = (int) ev.getRawY();  

			// Deltas are taken from the previous event, not from the gesture start. Moving from
			// x=100 to x=112 gives dx=12, and lastX then becomes 112 for the next move.
			int dx = x - lastX;  
			int dy = y - lastY;
		    
			activity.startX = dx;
			activity.startY = dy;
			activity.dragView(v, activity.startX, activity.startY);
			lastX = (int)ev.getRawX();  
	        lastY = (int)ev.getRawY(); 
	        return false;
		}
		
		return true;
	}
}
