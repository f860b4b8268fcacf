/*
 * Handles the star fragment's buttons for entering bidding, changing the list and retrying a
 * failed load.
 */
package com.mm.star;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;
import com.mm.utils.SharedState;

class StarFragmentClickListener implements View.OnClickListener {
    final StarFragment fragment;

    StarFragmentClickListener(StarFragment starFragment) {
        this.fragment = starFragment;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_fragment_enter_bid:
                // Users whose bid status is "2" go straight to their own bid screen. Every other
                // status sees the bidding intro first.
                if (SharedState.userModel.getBidStatus().equals("2")) {
                    this.fragment.startActivity(new Intent(this.fragment.getActivity(), BidMineActivity.class));
                    return;
                } else {
                    this.fragment.startActivity(new Intent(this.fragment.getActivity(), BidIntroActivity.class));
                    return;
                }
            case R.id.star_fragment_change:
                // A change hides the current list behind the spinner while loadList fetches a new
                // one.
                this.fragment.listView.setVisibility(View.GONE);
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                this.fragment.loadList();
                return;
            case R.id.star_fragment_load_fail:
                // A retry swaps the failure text for the spinner before reloading.
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                this.fragment.loadFailText.setVisibility(View.GONE);
                this.fragment.loadList();
                return;
            default:
                return;
        }
    }
}
