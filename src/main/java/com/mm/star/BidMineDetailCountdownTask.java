/*
 * Runs on a Timer thread and so only posts messages: while fragment.seconds is positive it sends
 * what 1 to uiHandler, and at zero or below it cancels the fragment's timerTask and sends what 2.
 */
package com.mm.star;

import java.util.TimerTask;

class BidMineDetailCountdownTask extends TimerTask {

    final BidMineDetailBidingFragment fragment;

    BidMineDetailCountdownTask(BidMineDetailBidingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.seconds <= 0) {
            fragment.timerTask.cancel();
            fragment.uiHandler
                    .sendEmptyMessage(2);
        } else {
            fragment.uiHandler.obtainMessage(1).sendToTarget();
        }
    }
}
