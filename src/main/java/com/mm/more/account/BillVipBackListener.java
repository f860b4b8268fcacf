/*
 * Click listener that finishes the given BillVipActivity when the clicked view's id is
 * actionbar_back; it ignores any other id.
 */
package com.mm.more.account;

import android.view.View;

import com.mianmian.R;

class BillVipBackListener implements View.OnClickListener {
	
	final BillVipActivity activity;

	BillVipBackListener(BillVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		}
	}

}
