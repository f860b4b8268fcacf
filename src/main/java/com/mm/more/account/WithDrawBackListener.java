/*
 * Back-button listener for the alipay withdrawal form. It finishes WithDrawActivity without
 * setting a result.
 */
package com.mm.more.account;

import android.view.View;

class WithDrawBackListener implements View.OnClickListener {

	final WithDrawActivity activity;
	
	WithDrawBackListener(WithDrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
