/*
 * Starts another load after a failure. It shows the progress bar, hides the failure view and calls
 * loadData with true.
 */
package com.mm.ggmm;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final LableSameActivity activity;

    RefreshClickListener(LableSameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadFailView.setVisibility(View.GONE);
        activity.loadData(true);
    }
}
