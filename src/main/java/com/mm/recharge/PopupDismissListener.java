/*
 * Clears the window dimming that showPopupMenu turns on whenever the payment popup closes, whether
 * by cancel, by choosing Alipay or by an outside touch.
 */
package com.mm.recharge;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final RechargeActivity activity;

	PopupDismissListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		AppHelper.setWindowDimmed(activity, false);
	}
}
