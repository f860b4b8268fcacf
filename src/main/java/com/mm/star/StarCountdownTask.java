/*
 * Runs on a Timer thread each tick and only posts messages. It sends code 1 while seconds remain,
 * so the handler decrements and redraws, or code 4 once remainingSeconds reaches zero, after
 * cancelling countdownTask.
 */
package com.mm.star;

import java.util.TimerTask;

class StarCountdownTask extends TimerTask {
    final StarInfoActivity activity;

    StarCountdownTask(StarInfoActivity starInfoActivity) {
        this.activity = starInfoActivity;
    }

    public void run() {
        if (this.activity.remainingSeconds <= 0) {
            this.activity.countdownTask.cancel();
            this.activity.handler.obtainMessage(4).sendToTarget();
            return;
        }
        this.activity.handler.obtainMessage(1).sendToTarget();
    }
}
