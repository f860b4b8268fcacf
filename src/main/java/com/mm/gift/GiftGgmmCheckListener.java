/*
 * Maps the send and receive radio buttons of GiftGgmmActivity to tab indices 0 and 1, the order
 * used in its tabFragments; any other checked id leaves the tab unchanged.
 */
package com.mm.gift;

import android.widget.RadioGroup;

import com.mianmian.R;

class GiftGgmmCheckListener implements RadioGroup.OnCheckedChangeListener{

	final GiftGgmmActivity activity;
	
	GiftGgmmCheckListener(GiftGgmmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.gift_ggmm_rb_send:
			activity.tabHost.setCurrentTab(0);
			break;
		case R.id.gift_ggmm_rb_receive:
			activity.tabHost.setCurrentTab(1);
			break;
		}
	}
}
