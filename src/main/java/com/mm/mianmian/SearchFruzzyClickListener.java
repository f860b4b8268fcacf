/*
 * Retry click for the fuzzy search screen: it shows the progress bar, hides the load-failure view,
 * then runs search(true) again.
 */
package com.mm.mianmian;

import android.view.View;

class SearchFruzzyClickListener implements View.OnClickListener {
    final SearchFruzzyActivity activity;

    SearchFruzzyClickListener(SearchFruzzyActivity searchFruzzyActivity) {
        this.activity = searchFruzzyActivity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadFailView.setVisibility(View.GONE);
        activity.search(true);
    }

}
