/*
 * When the payment popup is dismissed, restores the window by calling AppHelper.setWindowDimmed
 * with false on the fragment's activity.
 */
package com.mm.more.account;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final VipFragment fragment;
	
	PopupDismissListener(VipFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss() {
		AppHelper.setWindowDimmed(fragment.getActivity(), false);
	}
	
}
