/*
 * Reacts to page changes in a ViewPager by updating the shared MineActivity's action text, its
 * loaded flag and its row of indicator dots. It writes straight into the activity's fields, so
 * shareText, pointImages and shareVisible must be set up before any page change arrives.
 */
package com.mm.more.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mianmian.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    final MineActivity activity;

    PageIndicatorListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 shows the save label and hides it unless shareVisible is true, and it clears
        // loaded. Every other page shows the share label and sets loaded to true.
        if (1 == position) {
            activity.shareText.setText(activity.getString(R.string.save));
            activity.loaded = false;
            if (activity.shareVisible) {
                activity.shareText.setVisibility(View.VISIBLE);
            } else {
                activity.shareText.setVisibility(View.GONE);
            }
        } else {
            activity.loaded = true;
            activity.shareText.setText(activity.getString(R.string.share));
            activity.shareText.setVisibility(View.VISIBLE);
        }

        int count = activity.pointImages.length;
        for (int i = 0; i < count; i++) {
            // Each dot is first set to the selected drawable, and every dot except the current
            // position is then switched back to unselected. With three dots and position 2, dots 0
            // and 1 end unselected and only dot 2 stays selected.
            activity.pointImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.point_selected));

            if (position != i) {
                activity.pointImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.point_unselected));
            }
        }
    }

}
