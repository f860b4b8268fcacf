/*
 * Closes GiftGgmmActivity when its action-bar back button is clicked; clicks from any other view
 * id are ignored.
 */
package com.mm.gift;

import android.view.View;

import com.mianmian.R;

class GiftGgmmBackListener implements View.OnClickListener{

	final GiftGgmmActivity activity;
	
	GiftGgmmBackListener(GiftGgmmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gift_ggmm_actionbar_back_btn:
			activity.finish();
			break;
		}
	}
}
