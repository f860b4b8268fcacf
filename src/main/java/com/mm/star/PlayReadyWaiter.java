/*
 * Runs on its own thread and loops until the activity's prepared flag is true, then sends what 3
 * to the activity's handler.
 */
package com.mm.star;

class PlayReadyWaiter implements Runnable {

    final StarInfoClickListener owner;

    PlayReadyWaiter(StarInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 等待视频准备完成
        while (!owner.activity.prepared) {
        }
        owner.activity.handler.sendEmptyMessage(3);
    }
}
