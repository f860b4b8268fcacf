/*
 * When the head popup (optionWindow) closes, turns the MineActivity window's dimming off, reaching
 * the activity through the stored MineClickListener.
 */
package com.mm.more.mine;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class HeadPopupDismissListener implements PopupWindow.OnDismissListener {
	
	final MineClickListener activity;
	
	HeadPopupDismissListener(MineClickListener activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		AppHelper.setWindowDimmed(activity.activity, false);
	}
}
