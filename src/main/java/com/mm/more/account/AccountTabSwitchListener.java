/*
 * Maps the account screen's radio buttons to tabs of the activity's tabHost. The VIP button
 * selects tab 0 and the bean button selects tab 1, and any other checked id is ignored.
 */
package com.mm.more.account;

import android.widget.RadioGroup;

import com.mianmian.R;

class AccountTabSwitchListener implements RadioGroup.OnCheckedChangeListener {

	final AccountActivity activity;
	
	AccountTabSwitchListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.more_fragment_account_rb_vip:
			activity.tabHost.setCurrentTab(0);
			break;
		case R.id.more_fragment_account_rb_bean:
			activity.tabHost.setCurrentTab(1);
			break;
		}
	}
}
