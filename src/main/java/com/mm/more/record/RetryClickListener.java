/*
 * Retry tap on the load-fail view: shows the spinner, hides the view and repeats the first-load
 * refresh, so another failure shows the view again.
 */
package com.mm.more.record;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final RecordActivity activity;

	RetryClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View e) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.loadFailView.setVisibility(View.GONE);
		this.activity.refreshList(true);
	}

}
