/*
 * Runs on every popup dismissal, whether by button, outside tap or back, and undoes the dimming
 * applied when the popup opened.
 */
package com.mm.more.mine.photo;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PhotoItemClickListener parent;
	
	PopupDismissListener(PhotoItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
		AppHelper.setWindowDimmed(parent.fragment.getActivity(), false);  //弹窗消失，背景恢复
	}
}
