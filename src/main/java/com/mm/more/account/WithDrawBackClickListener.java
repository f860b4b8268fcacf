/*
 * Closes WithDrawActivity when the view it is attached to is clicked; it holds no other state.
 */
package com.mm.more.account;

import android.view.View;

class WithDrawBackClickListener implements View.OnClickListener {
	final WithDrawActivity activity;

	WithDrawBackClickListener(WithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
