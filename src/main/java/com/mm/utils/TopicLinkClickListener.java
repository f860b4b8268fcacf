/*
 * Click handler that starts TopicSameActivity with the topic under the extra key topicStr, then
 * optionally finishes the source page.
 */
package com.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mm.more.mine.detail.TopicSameActivity;

// 话题点击监听器，打开相同话题页面
class TopicLinkClickListener implements View.OnClickListener {
	private final Context context;
	private final String topic;
	private final boolean finishAfterClick;

	TopicLinkClickListener(Context context, String topic,
			boolean finishAfterClick) {
		this.context = context;
		this.topic = topic;
		this.finishAfterClick = finishAfterClick;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, TopicSameActivity.class);
		intent.putExtra("topicStr", topic);
		context.startActivity(intent);

		// The context must be an Activity when this flag is set, or the cast throws
		// ClassCastException.
		if (finishAfterClick) {
			((Activity) context).finish();
		}
	}
}
