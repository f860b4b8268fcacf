/*
 * Applies the fragment's message codes: what 1 decrements seconds and redraws the countdown, what
 * 2 reloads the fragment's data and refreshes the shared static bidCallback, and what 3 requests
 * the bid detail. Other codes are ignored.
 */
package com.mm.star;

import android.os.Handler;
import android.os.Message;

class BidMineDetailHandler extends Handler {

    final BidMineDetailBidingFragment fragment;

    BidMineDetailHandler(BidMineDetailBidingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.seconds--;
                fragment.refreshCountdownView();
                break;
            case 2:
                fragment.refreshData();
                BidMineDetailBidingFragment.bidCallback
                        .refresh();
                break;
            case 3:
                fragment.requestBidDetail();
                break;
            default:
                break;
        }
    }
}
