/*
 * Pager adapter that serves the welcome activity's prebuilt page views instead of creating new
 * ones. A page is added to the pager when instantiated and removed when destroyed. The view itself
 * is the key object, which isViewFromObject compares by identity.
 */
package com.mm.welcome;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;
    
    WelcomePagerAdapter(WelcomeActivity welcomeActivity){
	activity = welcomeActivity;
    }
    @Override
    public int getCount() {
		return activity.pages.size();
	}
    
    @Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View)(activity.pages.get(position)));
        return (activity.pages.get(position));
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)(activity.pages.get(position)));
    }
}
