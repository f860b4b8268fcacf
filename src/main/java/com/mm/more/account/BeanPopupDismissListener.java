/*
 * Restores the activity window's normal brightness when the bean fragment's popup closes, by
 * calling AppHelper.setWindowDimmed with false.
 */
package com.mm.more.account;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class BeanPopupDismissListener implements PopupWindow.OnDismissListener {
	final BeanFragment fragment;

	BeanPopupDismissListener(BeanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		AppHelper.setWindowDimmed(fragment.getActivity(), false);
	}

}
