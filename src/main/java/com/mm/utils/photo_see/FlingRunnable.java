/*
 * fling derives the scroll start and range from the current display rectangle. Each run then steps
 * the scroller, moves the image by the change since the previous step, and reposts itself for the
 * next frame until the scroller finishes or cancel forces it to stop. run must be posted after
 * fling for anything to move.
 */
package com.mm.utils.photo_see;

import android.graphics.RectF;

// 松手后按速度继续滑动图片，每帧移动一次
class FlingRunnable implements Runnable {
	private final ZoomImageView view;
	private final FlingScroller scroller;
	private int currentX;
	private int currentY;

	FlingRunnable(ZoomImageView view) {
		this.view = view;
		this.scroller = FlingScroller.create(view.getContext());
	}

	/**
	 * 滚动位置是图片左上角移出控件的距离，所以速度已取反。
	 */
	void fling(int velocityX, int velocityY) {
		RectF rect = view.getDisplayRect();
		if (rect == null) {
			return;
		}
		int startX = Math.round(-rect.left);
		int startY = Math.round(-rect.top);
		// When the image is no wider than the view, min and max both equal the start, so X stays
		// put; e.g. a 300-wide image in a 480-wide view. Height follows the same rule.
		int maxX = rect.width() > view.getWidth() ? Math.round(rect.width() - view.getWidth()) : startX;
		int minX = rect.width() > view.getWidth() ? 0 : startX;
		int maxY = rect.height() > view.getHeight() ? Math.round(rect.height() - view.getHeight()) : startY;
		int minY = rect.height() > view.getHeight() ? 0 : startY;
		currentX = startX;
		currentY = startY;
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
	}

	void cancel() {
		scroller.forceFinished(true);
	}

	@Override
	public void run() {
		if (scroller.computeScrollOffset()) {
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			view.translate(currentX - newX, currentY - newY);
			currentX = newX;
			currentY = newY;
			AnimationCompat.postOnAnimation(view, this);
		}
	}
}
