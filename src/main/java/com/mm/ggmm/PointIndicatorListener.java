/*
 * Keeps the dot images in activity.pointImages in step with the page selected in the pager.
 */
package com.mm.ggmm;

import android.support.v4.view.ViewPager;

import com.mianmian.R;

class PointIndicatorListener implements ViewPager.OnPageChangeListener {
	
	final GgmmInfoActivity activity;

	PointIndicatorListener(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Every dot is first set to selected, then every dot except the chosen index is set back
		// to unselected. For example, selecting page 1 of 3 leaves dots 0 and 2 unselected.
		for (int i = 0; i < activity.pointImages.length; i++) {
			activity.pointImages[i].setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.point_selected));
			if (arg0 == i) {
				continue;
			}
			activity.pointImages[i].setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.point_unselected));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
