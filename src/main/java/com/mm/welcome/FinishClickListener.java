/*
 * Dialog button handler that only finishes the splash activity; the network-failure prompt uses
 * it, so no retry is offered.
 */
package com.mm.welcome;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    
    FinishClickListener(StartActivity activity){
    	this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
	    activity.finish();
    }
}
