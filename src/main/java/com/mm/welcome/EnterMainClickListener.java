/*
 * Dialog button handler that opens the main screen and finishes the splash activity; the optional
 * upgrade prompt uses it as its cancel button.
 */
package com.mm.welcome;

import android.content.DialogInterface;
import android.content.Intent;

import com.mm.main.MainActivity;

class EnterMainClickListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    
    EnterMainClickListener(StartActivity activity){
    	this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
	    Intent intent = new Intent(activity, MainActivity.class);
		// These are the same extras that navigateNext adds, so the main screen can tell it was
		// reached from a service call; calltype defaults to 0.
		if(activity.startFromService!=null){
			intent.putExtra("StartFromService", "1");
			intent.putExtra("calluid", activity.getIntent().getStringExtra("calluid"));
			intent.putExtra("calltype", activity.getIntent().getByteExtra("calltype", (byte) 0));
		}
		activity.startActivity(intent);
		activity.finish();
    }
}
