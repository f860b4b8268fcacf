package com.mm.more.mine;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class SharePopupDismissListener implements PopupWindow.OnDismissListener {
	
	final MineClickListener activity;
	
	SharePopupDismissListener(MineClickListener activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		// Undoes the window dimming set when the share popup was shown.
		AppHelper.setWindowDimmed(activity.activity, false);
	}
}
