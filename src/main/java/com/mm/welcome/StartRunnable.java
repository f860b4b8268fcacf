/*
 * Delayed task posted by the splash screen; it only calls navigateNext.
 */
package com.mm.welcome;

class StartRunnable implements Runnable {
    final StartActivity activity;
    
    StartRunnable(StartActivity activity){
    	this.activity = activity;
    }
    public void run() {
    	activity.navigateNext();
    }
}
