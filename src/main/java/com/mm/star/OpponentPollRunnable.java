/*
 * Sends an empty message to the fragment's handler, so the work it triggers runs on that handler's
 * thread.
 */
package com.mm.star;

class OpponentPollRunnable implements Runnable {
    final OpponentFragment fragment;

    OpponentPollRunnable(OpponentFragment opponentFragment) {
        this.fragment = opponentFragment;
    }

    public void run() {
        this.fragment.handler.obtainMessage().sendToTarget();
    }
}
