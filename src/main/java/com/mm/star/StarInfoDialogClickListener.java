/*
 * Positive-button listener for a bid dialog; the amount is fixed when the listener is built and is
 * passed to the activity's requestBid on click.
 */
package com.mm.star;

import android.content.DialogInterface;

class StarInfoDialogClickListener implements DialogInterface.OnClickListener {

    private final int bidAmount;

    final StarInfoActivity activity;

    StarInfoDialogClickListener(StarInfoActivity activity, int bidAmount) {
        this.activity = activity;
        this.bidAmount = bidAmount;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.requestBid(bidAmount);
    }
}
