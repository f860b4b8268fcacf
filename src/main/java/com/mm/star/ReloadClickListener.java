package com.mm.star;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final BidMineRecordFragment fragment;

	ReloadClickListener(BidMineRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Puts the views back into the loading state before requestRecords(true) runs.
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.loadFailText.setVisibility(View.GONE);
		fragment.requestRecords(true);
	}
}
