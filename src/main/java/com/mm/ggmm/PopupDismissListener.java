/*
 * Restores the window dimming that InfoClickListener turns on for the more popup, whenever that
 * popup is dismissed.
 */
package com.mm.ggmm;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final InfoClickListener parent;

	PopupDismissListener(InfoClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
		AppHelper.setWindowDimmed(parent.activity, false);
	}

}
