/*
 * Reloads the opponent list on any message, whatever its what code, passing true where the retry
 * listener passes false.
 */
package com.mm.star;

import android.os.Handler;
import android.os.Message;

class OpponentRefreshHandler extends Handler {
    final OpponentFragment fragment;

    OpponentRefreshHandler(OpponentFragment opponentFragment) {
        this.fragment = opponentFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.fragment.loadList(true);
    }
}
