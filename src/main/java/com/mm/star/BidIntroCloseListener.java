/*
 * Closes the given BidIntroActivity by calling finish() whenever the view this listener is
 * attached to is clicked.
 */
package com.mm.star;

import android.view.View;

class BidIntroCloseListener implements View.OnClickListener {

    final BidIntroActivity activity;

    BidIntroCloseListener(BidIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
