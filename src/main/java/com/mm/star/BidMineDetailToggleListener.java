/*
 * Shows the fragment's progress bar, hides its loadFailText and then calls requestBidList(false),
 * so the screen shows a load in progress before the request starts.
 */
package com.mm.star;

import android.view.View;

class BidMineDetailToggleListener implements View.OnClickListener {

    final BidMineDetailBidingFragment fragment;

    BidMineDetailToggleListener(BidMineDetailBidingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadFailText.setVisibility(View.GONE);
        fragment.requestBidList(false);
    }
}
