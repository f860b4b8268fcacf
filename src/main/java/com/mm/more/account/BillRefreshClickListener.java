/*
 * Retries loading the bills after a failure: it shows the progress bar, hides the failure text and
 * calls refreshBills(true).
 */
package com.mm.more.account;

import android.view.View;

class BillRefreshClickListener implements View.OnClickListener {
	final BillActivity activity;

	BillRefreshClickListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.loadFailText.setVisibility(View.GONE);
		activity.refreshBills(true);
	}

}
