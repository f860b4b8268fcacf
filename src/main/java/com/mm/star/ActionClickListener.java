/*
 * Forwards each click on the view it is attached to into the detail fragment's submitBid.
 */
package com.mm.star;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final BidMineDetailFragment fragment;

	ActionClickListener(BidMineDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitBid();
	}

}
