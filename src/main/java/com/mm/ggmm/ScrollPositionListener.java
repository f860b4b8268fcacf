/*
 * On every global layout pass, passes the tab scroll view's current vertical offset to the
 * activity's select method.
 */
package com.mm.ggmm;

import android.view.ViewTreeObserver;

class ScrollPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final GgmmInfoActivity activity;

	ScrollPositionListener(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.select(activity.tabScrollView.getScrollY());
	}
	
}
