/*
 * FlingScroller backed by the plain Scroller used below API 9. Scroller has no overscroll, so
 * overX and overY are dropped, and every other call is passed straight through.
 */
package com.mm.utils.photo_see;

import android.content.Context;
import android.widget.Scroller;

class ScrollerAdapter extends FlingScroller {
	private Scroller scroller;

	public ScrollerAdapter(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}
