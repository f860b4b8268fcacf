/*
 * Retries a failed opponent list load: it shows the spinner, hides the failure text and loads with
 * false rather than the poll's true.
 */
package com.mm.star;

import android.view.View;

class OpponentRetryClickListener implements View.OnClickListener {
    final OpponentFragment fragment;

    OpponentRetryClickListener(OpponentFragment opponentFragment) {
        this.fragment = opponentFragment;
    }

    public void onClick(View v) {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.loadFailText.setVisibility(View.GONE);
        this.fragment.loadList(false);
    }
}
