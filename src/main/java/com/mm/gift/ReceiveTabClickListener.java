/*
 * Retries loading received gifts: it shows the progress bar, hides the load-failure view, then
 * calls the fragment's loadData.
 */
package com.mm.gift;

import android.view.View;

class ReceiveTabClickListener implements View.OnClickListener{

	final GiftMyReceiveFragment fragment;
	
	ReceiveTabClickListener(GiftMyReceiveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.loadFailView.setVisibility(View.GONE);
		fragment.loadData();
	}

}
