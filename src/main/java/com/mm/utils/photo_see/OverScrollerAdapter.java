/*
 * FlingScroller backed by OverScroller, the API 9 and later choice in FlingScroller.create. Each
 * method passes straight through, including the overscroll distances overX and overY, and it adds
 * no state beyond the wrapped scroller.
 */
package com.mm.utils.photo_see;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class OverScrollerAdapter extends FlingScroller {
	private OverScroller scroller;

	public OverScrollerAdapter(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY, overX, overY);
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
