/*
 * Handles clicks on the gift address summary screen. Tapping the address block opens
 * AddressDetailActivity for editing with request code 10001. The confirm button opens
 * PasswordActivity with type "3" and request code 20001. Both carry the current gift info.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class AddressInfoClickListener implements View.OnClickListener {
	final AddressInfoActivity activity;

	AddressInfoClickListener(AddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.more_fragment_account_bean_gift_address_info_layout:
			// This reuses the activity's own intent, so any extras it already holds are passed
			// along as well.
			activity.intent.putExtra("superGiftInfo", activity.giftInfo);
			activity.intent.setClass(activity, AddressDetailActivity.class);
			activity.startActivityForResult(activity.intent, 10001);
			break;
		case R.id.more_fragment_account_bean_gift_address_info_btn:
			Intent intent = new Intent();
			intent.putExtra("superGiftInfo", activity.giftInfo);
			intent.putExtra("type", "3");
			intent.setClass(activity, PasswordActivity.class);
			activity.startActivityForResult(intent, 20001);
			break;
		}
	}

}
