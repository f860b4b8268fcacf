/*
 * Finishes the MyFragmentActivity passed in at construction when any broadcast it is registered
 * for arrives; the intent's content is not read.
 */
package com.mm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishFragmentActivityReceiver extends BroadcastReceiver{
	
	final MyFragmentActivity activity;
	FinishFragmentActivityReceiver(MyFragmentActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	
	}

}
