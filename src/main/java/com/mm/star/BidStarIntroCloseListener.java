/*
 * Finishes the owning intro activity on any click of the view it is attached to.
 */
package com.mm.star;

import android.view.View;

class BidStarIntroCloseListener implements View.OnClickListener {
    final BidStarIntroActivity activity;

    BidStarIntroCloseListener(BidStarIntroActivity bidStarIntroActivity) {
        this.activity = bidStarIntroActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
