/*
 * Maps the info, photo and gift radio buttons to tab indexes 0, 1 and 2 on the activity's tab
 * host, so the button order must match the tab order; unknown ids leave the current tab unchanged.
 */
package com.mm.ggmm;

import android.widget.RadioGroup;

import com.mianmian.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final GgmmInfoActivity activity;

	TabCheckListener(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.ggmm_info_rb_info:
			activity.tabHost.setCurrentTab(0);
			break;

		case R.id.ggmm_info_rb_photo:
			activity.tabHost.setCurrentTab(1);
			break;

		case R.id.ggmm_info_rb_gift:
			activity.tabHost.setCurrentTab(2);
			break;

		default:
			break;
		}
	}

}
