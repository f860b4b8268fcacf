/*
 * A gesture listener that accepts a scroll only when it is at least as vertical as it is
 * horizontal.
 */
package com.mm.more.mine;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ObservableScrollView scrollView;

    ScrollGestureListener(ObservableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Ties count as vertical. distanceY 5 with distanceX 5 returns true, while distanceY 2
        // with distanceX 6 returns false.
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {
            return true;
        } else {
            return false;
        }
    }
}
