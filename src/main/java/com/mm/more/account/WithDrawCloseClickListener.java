/*
 * Finishes WithDrawActivity on click, with the same effect as WithDrawBackClickListener but as a
 * separate listener class.
 */
package com.mm.more.account;

import android.view.View;

class WithDrawCloseClickListener implements View.OnClickListener {
	final WithDrawActivity activity;

	WithDrawCloseClickListener(WithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
