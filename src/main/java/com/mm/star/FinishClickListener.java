/*
 * Click listener that finishes the BidBecomeStarIntroActivity it was built with, whatever view was
 * clicked.
 */
package com.mm.star;

import android.view.View;

/**
 * 返回监听器
 */
class FinishClickListener implements View.OnClickListener {

	final BidBecomeStarIntroActivity activity;
	
	FinishClickListener(BidBecomeStarIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
