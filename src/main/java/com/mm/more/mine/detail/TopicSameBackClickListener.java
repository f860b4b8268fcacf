/*
 * Closes the TopicSameActivity it was built with on any click, without setting a result.
 */
package com.mm.more.mine.detail;

import android.view.View;

class TopicSameBackClickListener implements View.OnClickListener {

	final TopicSameActivity activity;

	TopicSameBackClickListener(TopicSameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
