/*
 * Retries the recommendation load: it shows the progress bar, hides the load-fail view, then calls
 * loadRecommend, whose handler hides the bar again.
 */
package com.mm.msg;

import android.view.View;

class SingleRecommendRetryListener implements View.OnClickListener {
    final SingleRecommendActivity activity;

    SingleRecommendRetryListener(SingleRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadFailView.setVisibility(View.GONE);
        activity.loadRecommend();
    }
}
