/*
 * Opens the become-a-star intro screen when the bound view is clicked, launching it from the intro
 * activity that owns this listener.
 */
package com.mm.star;

import android.content.Intent;
import android.view.View;

class BecomeStarClickListener implements View.OnClickListener {
    final BidStarIntroActivity activity;

    BecomeStarClickListener(BidStarIntroActivity bidStarIntroActivity) {
        this.activity = bidStarIntroActivity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, BidBecomeStarIntroActivity.class));
    }
}
