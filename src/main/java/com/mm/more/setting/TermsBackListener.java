/*
 * Finishes the terms screen when the view this listener is attached to is clicked.
 */
package com.mm.more.setting;

import android.view.View;

class TermsBackListener implements View.OnClickListener {
	final TermsActivity activity;

	TermsBackListener(TermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
