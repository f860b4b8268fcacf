/*
 * Restores normal window brightness through AppHelper.setWindowDimmed(..., false) whenever the
 * popup closes, undoing the dimming BidMineClickListener applied.
 */
package com.mm.star;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class BidMinePopupDismissListener implements PopupWindow.OnDismissListener {

    final BidMineClickListener owner;

    BidMinePopupDismissListener(BidMineClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        AppHelper.setWindowDimmed(owner.activity, false);
    }
}
