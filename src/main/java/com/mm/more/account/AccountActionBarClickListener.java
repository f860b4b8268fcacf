/*
 * Handles taps on the account screen's action bar: the back button closes the activity and the
 * bill button opens BillActivity, while any other view id is ignored.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class AccountActionBarClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountActionBarClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_fragment_account_actionbar_back_btn:
			activity.finish();
			break;
		case R.id.more_fragment_account_actionbar_bill:
			activity.startActivity(new Intent(activity, BillActivity.class));
			break;

		}
	}

}
