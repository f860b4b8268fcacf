/*
 * On a cancel click, marks the activity matched and starts CancelWaitThread, which finishes the
 * activity once it is exiting.
 */
package com.mm.mianmian;

import android.view.View;

class CancelRandomClickListener implements View.OnClickListener {
	
	final WaitRandomActivity activity;
	
	CancelRandomClickListener(WaitRandomActivity taActivity) {
		activity = taActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.matched = true;
		CancelWaitThread cwThrd = new CancelWaitThread(this);
		cwThrd.start();
	}
}
