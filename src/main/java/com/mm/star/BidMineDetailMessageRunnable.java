/*
 * Posts an empty message to the fragment's timerHandler; obtainMessage() with no arguments leaves
 * what at 0.
 */
package com.mm.star;

class BidMineDetailMessageRunnable implements Runnable {

    final BidMineDetailBidingFragment fragment;

    BidMineDetailMessageRunnable(BidMineDetailBidingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.timerHandler.obtainMessage().sendToTarget();
    }
}
