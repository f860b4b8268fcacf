/*
 * Page listener for the viewer's pager that writes the 1-based page number over the current
 * imageUrls size into the indicator, and stores the 0-based position in the activity.
 */
package com.mm.utils.photo_see;

import android.support.v4.view.ViewPager;

final class MinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MineSeePhotoActivity activity;

	MinePageChangeListener(MineSeePhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 更新 "当前/总数"，记下删除和保存要用的位置。
	 */
	@Override
	public void onPageSelected(int position) {
		// Example: position 0 with five URLs shows "1/5". The size is read at each selection, so
		// the indicator follows deletions.
		this.activity.pageIndicator.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(this.activity.imageUrls.size()).toString());
		this.activity.currentPosition = position;
	}
}
