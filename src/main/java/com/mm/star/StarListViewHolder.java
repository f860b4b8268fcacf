/*
 * Caches the photo, play icon and name views of one list row; StarListAdapter stores it as that
 * row's tag.
 */
package com.mm.star;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 出价明星列表项视图持有者
 */
class StarListViewHolder {

	final StarListAdapter adapter;

	// 照片
	ImageView photoView;

	// 播放icon
	ImageView playIconView;

	// 明星名字
	TextView nameView;

	StarListViewHolder(StarListAdapter adapter) {
		this.adapter = adapter;
	}
}
