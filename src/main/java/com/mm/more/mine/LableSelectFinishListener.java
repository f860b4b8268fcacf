/*
 * Closes the LableSelectActivity it holds, after setting result code 1002 for the activity that
 * started it.
 */
package com.mm.more.mine;

import android.view.View;

class LableSelectFinishListener implements View.OnClickListener {
	final LableSelectActivity activity;
	
	LableSelectFinishListener(LableSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(1002);
		activity.finish();
	}

}
