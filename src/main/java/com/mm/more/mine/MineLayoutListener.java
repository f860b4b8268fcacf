/*
 * After every layout pass, sends the scroll view's current vertical offset to MineActivity.select.
 */
package com.mm.more.mine;

import android.view.ViewTreeObserver;

class MineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MineActivity activity;
	
	MineLayoutListener(MineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		activity.select(activity.scrollView.getScrollY());
	}
}
