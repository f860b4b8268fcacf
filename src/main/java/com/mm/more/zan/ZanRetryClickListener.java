/*
 * Retries the first load from loadFailView. It shows the spinner, hides the fail text and
 * refreshes with showLoad true, so another failure shows the fail text again.
 */
package com.mm.more.zan;

import android.view.View;

/**
 * 重新刷新点击事件
 */
class ZanRetryClickListener implements View.OnClickListener {
    final ZanActivity activity;

    ZanRetryClickListener(ZanActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadFailView.setVisibility(View.GONE);
        activity.refreshList(true);
    }
}
