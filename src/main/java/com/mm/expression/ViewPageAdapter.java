/*
 * Supplies pages to a support-library ViewPager from a list of prepared views, using each view
 * itself as its page key.
 */
package com.mm.expression;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

	/**
	 * 页面视图集合
	 */
	private List views = new ArrayList();

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The superclass default reports every page as unchanged, so notifyDataSetChanged does not
		// rebuild pages already shown.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// The view is returned as its own key, which the identity check in isViewFromObject
		// depends on.
		view.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
