/*
 * Finishes the owning activity only when the click comes from the close button. Clicks from any
 * other view sharing this listener are ignored.
 */
package com.mm.star;

import android.view.View;

import com.mianmian.R;

class BidSuccBidedCloseListener implements View.OnClickListener {
    final BidSuccBidedActivity activity;

    BidSuccBidedCloseListener(BidSuccBidedActivity bidSuccBidedActivity) {
        this.activity = bidSuccBidedActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_bid_succ_bided_close_btn:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
