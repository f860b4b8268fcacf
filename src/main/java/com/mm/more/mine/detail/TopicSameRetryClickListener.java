/*
 * Retries a failed list load: it shows the progress bar, hides the failure view and calls
 * loadTopic(true), which passes true on to the next load.
 */
package com.mm.more.mine.detail;

import android.view.View;

/**
 * 具有相同话题的对象列表加载失败的重试点击响应
 */
class TopicSameRetryClickListener implements View.OnClickListener {

	final TopicSameActivity activity;

	TopicSameRetryClickListener(TopicSameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.loadFailView.setVisibility(View.GONE);
		activity.loadTopic(true);
	}

}
