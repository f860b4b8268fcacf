/*
 * Sends what 2 to the activity's handler about once a second while activity.playing is true. The
 * flag is checked only before each sleep, and an interrupt is logged without ending the loop.
 */
package com.mm.star;

class PlaybackTimerThread extends Thread {

    final StarInfoActivity activity;

    PlaybackTimerThread(StarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.playing) {
            try {
                sleep(1000);
                activity.handler
                        .sendEmptyMessage(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
