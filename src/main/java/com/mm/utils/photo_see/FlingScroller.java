/*
 * Common interface for fling scrolling, with create choosing OverScroller from API 9 upward and
 * plain Scroller below. The overX and overY overscroll amounts are used only by the OverScroller
 * version.
 */
package com.mm.utils.photo_see;

import android.content.Context;

public abstract class FlingScroller {

	public FlingScroller() {
	}

	public static FlingScroller create(Context context) {
		if (android.os.Build.VERSION.SDK_INT < 9) {
			return new ScrollerAdapter(context);
		}
		return new OverScrollerAdapter(context);
	}

	abstract public void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY, int overX,
			int overY);

	abstract public void forceFinished(boolean finished);

	abstract public boolean computeScrollOffset();

	abstract public int getCurrX();

	abstract public int getCurrY();

}
