/*
 * Confirm button of the send dialog; it passes the count fixed when the dialog was built to
 * GiftGgmmSingleGiftActivity.sendGift.
 */
package com.mm.gift;

import android.content.DialogInterface;

class GiftSendConfirmListener implements DialogInterface.OnClickListener {
    final GiftGgmmSingleGiftClickListener parent;
    /**
     * It is checked as nonzero and within the bean balance before the dialog is created.
     */
    private final int count;

    GiftSendConfirmListener(GiftGgmmSingleGiftClickListener parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.sendGift(this.count);
    }
}
