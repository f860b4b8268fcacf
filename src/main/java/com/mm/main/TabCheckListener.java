/*
 * Switches the activity's TabHost when a tab radio button is checked, mapping the four buttons in
 * order to tabs 0 through 3.
 */
package com.mm.main;

import android.widget.RadioGroup;

import com.mianmian.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final MainActivity activity;
	
	TabCheckListener(MainActivity activity)
	{
	   this.activity=activity; 
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		 // An id that is not one of the four tab buttons falls through every case and leaves the
		 // current tab unchanged.
		 switch (checkedId)
	        {
	            case R.id.tab_rb_1:
	                this.activity.tabHost.setCurrentTab(0);
	                break;
	            case R.id.tab_rb_2:
	            	this.activity.tabHost.setCurrentTab(1);
	                break;
	            case R.id.tab_rb_3:
	            	this.activity.tabHost.setCurrentTab(2);
	                break;
	            case R.id.tab_rb_4:
	            	this.activity.tabHost.setCurrentTab(3);
	                break;
	        }
	}
}
