/*
 * Shows the spinner again, hides the failure text and reloads the first page; if that load fails,
 * the failure text comes back.
 */
package com.mm.more.fans;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final FansActivity activity;

    RetryListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadFailView.setVisibility(View.GONE);
        activity.loadFirstPage(true);
    }
}
