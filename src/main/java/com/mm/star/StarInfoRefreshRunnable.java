/*
 * Calls the activity's prepareVideo when run, on whatever thread executes it.
 */
package com.mm.star;

class StarInfoRefreshRunnable implements Runnable {

    final StarInfoActivity activity;

    StarInfoRefreshRunnable(StarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareVideo();
    }
}
