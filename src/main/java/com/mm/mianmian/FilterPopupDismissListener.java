/*
 * When a popup is dismissed, it undoes the window dimming by passing false to
 * AppHelper.setWindowDimmed for the fragment's activity.
 */
package com.mm.mianmian;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener {

	final FaceFragment fragment;

	FilterPopupDismissListener(FaceFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onDismiss() {
		AppHelper.setWindowDimmed(
				fragment.getActivity(), false);
	}

}
