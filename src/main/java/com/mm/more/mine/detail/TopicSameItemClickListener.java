package com.mm.more.mine.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.ggmm.GgmmInfoActivity;

/**
 * 具有相同话题的对象列表中点击第position个item的响应类
 */
class TopicSameItemClickListener implements AdapterView.OnItemClickListener {

	final TopicSameActivity activity;

	TopicSameItemClickListener(TopicSameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of topics indexes, so position p shows topics[p - 1]. Any
		// position beyond topics.size() starts loading more instead.
		// position 0 is the list header
		if (position == 0) return;
		if (activity.topics.size() >= position) {
			// The list is disabled before the detail screen starts and is not re-enabled here.
			activity.listView.setEnabled(false);
			// 点击item进入详情页
			Intent intent = new Intent(activity, GgmmInfoActivity.class);
			intent.putExtra("userId", activity.topics.get(position - 1)
					.getUserId());
			intent.putExtra("nick", activity.topics.get(position - 1)
					.getNick());
			activity.startActivity(intent);
		} else {
			// 进入loadMore流程
			activity.onLoadMore();
		}
	}

}
