/*
 * Counts runs in the fragment's pollCount and sends what 3 to uiHandler on each run.
 */
package com.mm.star;

class BidMineDetailTickRunnable implements Runnable {

    final BidMineDetailBidingFragment fragment;

    BidMineDetailTickRunnable(BidMineDetailBidingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pollCount++;
        // Once the count passes 10, pending uiTicker posts are removed from uiHandler, but this
        // run's message below is still sent.
        if (fragment.pollCount > 10) {
            fragment.uiHandler.removeCallbacks(fragment.uiTicker);
        }
        fragment.uiHandler
                .sendEmptyMessage(3);
    }
}
