/*
 * Retries the first load from the load-failed view: it shows the progress bar, hides that view and
 * reloads page 1, showing the view again if this fails.
 */
package com.mm.more.focus;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final FocusActivity activity;
	RetryClickListener(FocusActivity enclosing) {
		this.activity = enclosing;
	}

	@Override
	public void onClick(View v) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.loadFailView.setVisibility(View.GONE);
		this.activity.loadFocusList(true);
	}
}
