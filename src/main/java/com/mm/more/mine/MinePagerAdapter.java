/*
 * Supplies the views in MineActivity.pages to a ViewPager. A page is added to the pager when it is
 * needed and removed when it is destroyed. Because instantiateItem returns the view itself as the
 * key, isViewFromObject only needs to compare the two by identity.
 */
package com.mm.more.mine;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 自己资料pager
 */
class MinePagerAdapter extends PagerAdapter {
	
	final MineActivity activity;
	
	MinePagerAdapter(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	/**
	 * 显示page
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) activity.pages.get(position));
		return activity.pages.get(position);
	}

	/**
	 * 销毁page
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) activity.pages.get(position));
	}

	/**
	 * 判断page和object
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
