/*
 * Keeps the welcome dots in step with the pager. On each page selection every dot is reset, and
 * only the dot at the selected index stays selected. The scroll callbacks are left empty.
 */
package com.mm.welcome;

import android.support.v4.view.ViewPager;

import com.mianmian.R;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;
    
    WelcomePageChangeListener(WelcomeActivity welcomeActivity){
	    activity = welcomeActivity;
    }
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	public void onPageSelected(int position) {
		// Example: with four dots and position 2, dots 0, 1 and 3 end up unselected and dot 2
		// selected.
		for(int i=0; i<activity.pointImages.length; i++){
			activity.pointImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.point_selected));
			 //不是当前选中的page，其小点设置为未选中的状态  
            if(position!=i){  
            	activity.pointImages[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.point_unselected));  
            }  
		}
	}
	public void onPageScrollStateChanged(int state) {
		
	}
}
