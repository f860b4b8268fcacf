/*
 * Closes the LableSameActivity passed in when the view this listener is attached to is clicked.
 */
package com.mm.ggmm;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LableSameActivity activity;
	FinishClickListener(LableSameActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
