/*
 * Retries the who-sent load: it shows progress, hides the fail view and calls loadList with true.
 */
package com.mm.msg;

import android.view.View;

class WhoSendRetryListener implements View.OnClickListener {
    final WhoSendActivity activity;

    WhoSendRetryListener(WhoSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadFailView.setVisibility(View.GONE);
        activity.loadList(true);
    }
}
