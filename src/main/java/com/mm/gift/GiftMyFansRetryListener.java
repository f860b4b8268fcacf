/*
 * Retries a failed fans load by showing the spinner, hiding the failure view and calling
 * loadFans(true), which undoes what GiftMyFansRefreshHandler's failure path showed.
 */
package com.mm.gift;

import android.view.View;

class GiftMyFansRetryListener implements View.OnClickListener {
    final GiftMyFansFragment fragment;

    GiftMyFansRetryListener(GiftMyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.loadFailView.setVisibility(View.GONE);
        this.fragment.loadFans(true);
    }
}
