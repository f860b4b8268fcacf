/*
 * Closes the advice screen when the view this listener is attached to is clicked.
 */
package com.mm.more.setting;

import android.view.View;

class AdviceBackListener implements View.OnClickListener {
	final AdviceActivity activity;

	AdviceBackListener(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
