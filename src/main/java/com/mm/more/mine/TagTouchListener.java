/*
 * Touch handler for a draggable tag label. A down event stops the ViewPager from intercepting and
 * records the start point. Each move passes the raw pixel delta to tagView.layoutTag, then calls
 * deleteListener.reload. An up event releases the pager and opens the tag menu when the finger
 * moved less than 1.5 px on each axis. Only touches on the view with id
 * more_fragment_mine_lable_view_txt are acted on, yet every touch is consumed.
 */
package com.mm.more.mine;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.utils.AppHelper;

class TagTouchListener implements View.OnTouchListener {

    final TagView tagView;

    /**
     * index and flag are not read here. They are only forwarded: both go to layoutTag, and flag
     * also goes to showTagMenu.
     */
    private final int index;
    private final boolean flag;
    private final ViewPager pager;
    private final RelativeLayout layout;
    private final TextView textView;
    private final LabelInfo tag;

    /**
     * lastX and lastY hold the previous integer raw position used for move deltas. downX and downY
     * hold the down point used for the tap test.
     */
    int lastX;
    int lastY;
    float rawX;
    float rawY;
    float downX;
    float downY;

    TagTouchListener(TagView tagView, TextView textView, ViewPager pager,
                     RelativeLayout layout, int index, boolean flag,
                     LabelInfo tag) {
        this.tagView = tagView;
        this.textView = textView;
        this.pager = pager;
        this.layout = layout;
        this.index = index;
        this.flag = flag;
        this.tag = tag;

        lastX = 0;
        lastY = 0;
        rawX = 0;
        rawY = 0;
        downX = 0;
        downY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.more_fragment_mine_lable_view_txt) {
            int x = 0;
            int y = 0;

            rawX = event.getRawX();
            // The offset by AppHelper.maxSelectCount is applied to both rawY and downY, so it
            // cancels out in the tap test.
            rawY = event.getRawY() - AppHelper.maxSelectCount;
            // The given textView is hidden on every touch event on this view, whatever the action.
            textView.setVisibility(View.GONE);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps the ViewPager from treating the drag as a page swipe until the up
                    // event clears it again.
                    pager.requestDisallowInterceptTouchEvent(true);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = rawX;
                    downY = rawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    // This is the delta since the previous event. Moving from raw x 100 to 112
                    // gives dx 12, and lastX then becomes 112, so the next move is measured from
                    // there.
                    int dx = x - lastX;
                    int dy = y - lastY;
                    tagView.layoutTag(layout, dx, dy, index, flag);
                    tagView.deleteListener.reload();

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    pager.requestDisallowInterceptTouchEvent(false);
                    // Tap test. A down at (200, 300) and an up at (201, 300) differ by 1 and 0,
                    // both under 1.5, so the menu opens. Any larger movement counts as a drag.
                    if (Math.abs(rawX - downX) < 1.5 && Math.abs(rawY - downY) < 1.5) {
                        tagView.showTagMenu(tag, flag, v, layout);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning true for every event keeps the down event claimed, so the move and up events
        // that follow are delivered here.
        return true;
    }

}
