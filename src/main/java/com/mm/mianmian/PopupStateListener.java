/*
 * Reacts to index callbacks. On -3 it sets busy and dismisses whichever of the gift and number
 * popups are flagged as being edited. On -2 it clears busy, shows those popups again at the bottom
 * of the root view, hides numLayout and clears their flags. Other values do nothing.
 */
package com.mm.mianmian;

import android.view.Gravity;
import android.view.View;

class PopupStateListener implements IndexCallback {

	final VedioChattingActivity activity;
	
	PopupStateListener(VedioChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int msg) {
		switch(msg) {
		case -3:
			// suspend popups: dismiss the visible ones
			activity.busy = true;
			if(activity.editingGiftNum) {
				activity.giftPopup.dismiss();
			}
			if(activity.editingMaskNum) {
				activity.numPopup.dismiss();
			}
			break;
		case -2:
			// resume popups: show the dismissed ones again
			activity.busy = false;
			if(activity.editingGiftNum) {
				activity.giftPopup.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
				activity.numLayout.setVisibility(View.GONE);
				activity.editingGiftNum = false;
			}
			if(activity.editingMaskNum) {
				activity.numPopup.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
				activity.numLayout.setVisibility(View.GONE);
				activity.editingMaskNum = false;
			}
			break;
		}
	}
	
}
