/*
 * Maps the four profile radio buttons to tabs 0 to 3 of MineActivity.tabHost. Any other checked id
 * is ignored and the current tab stays.
 */
package com.mm.more.mine;

import android.widget.RadioGroup;

import com.mianmian.R;

class MineTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final MineActivity activity;
	
	MineTabCheckListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.more_fragment_mine_rb_info: // 个人资料
			activity.tabHost.setCurrentTab(0);
			break;
		case R.id.more_fragment_mine_rb_photo: // 相册
			activity.tabHost.setCurrentTab(1);
			break;
		case R.id.more_fragment_mine_rb_gift: // 礼物
			activity.tabHost.setCurrentTab(2);
			break;
		case R.id.more_fragment_mine_rb_vip: // vip
			activity.tabHost.setCurrentTab(3);
			break;
		}
	}
}
