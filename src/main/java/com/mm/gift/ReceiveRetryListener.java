/*
 * Retries GiftGgmmReceiveFragment's gift load: it shows the progress bar, hides the load-fail
 * view, then calls loadData again.
 */
package com.mm.gift;

import android.view.View;

class ReceiveRetryListener implements View.OnClickListener{

	final GiftGgmmReceiveFragment fragment;
	
	ReceiveRetryListener(GiftGgmmReceiveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.loadFailView.setVisibility(View.GONE);
		fragment.loadData();
	}
}
