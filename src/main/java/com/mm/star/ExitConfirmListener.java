/*
 * Confirm button of the leave-bidding dialog built by StarInfoClickListener; pressing it calls the
 * activity's requestBeStar.
 */
package com.mm.star;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final StarInfoClickListener owner;

    ExitConfirmListener(StarInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.activity.requestBeStar();
    }
}
