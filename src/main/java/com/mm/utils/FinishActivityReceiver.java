/*
 * Finishes the MyActivity given at construction when any broadcast it is registered for arrives;
 * the intent is ignored.
 */
package com.mm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver{
	
	final MyActivity activity;
	FinishActivityReceiver(MyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	
	}

}
