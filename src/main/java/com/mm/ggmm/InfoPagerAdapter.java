/*
 * Pages over the activity's pageViews list, adding each view to the pager when it is shown and
 * removing it when it is dropped. Each page's key is the view itself, so isViewFromObject compares
 * by identity.
 */
package com.mm.ggmm;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class InfoPagerAdapter extends PagerAdapter {
	
	final GgmmInfoActivity activity;

	InfoPagerAdapter(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container)
				.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews
				.get(arg1));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
