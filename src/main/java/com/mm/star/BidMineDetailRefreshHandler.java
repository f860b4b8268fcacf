/*
 * Reacts to every message the same way, whatever its what, by calling the fragment's
 * requestBidList with true.
 */
package com.mm.star;

import android.os.Handler;
import android.os.Message;

class BidMineDetailRefreshHandler extends Handler {

    final BidMineDetailBidingFragment fragment;

    BidMineDetailRefreshHandler(BidMineDetailBidingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.requestBidList(true);
    }
}
