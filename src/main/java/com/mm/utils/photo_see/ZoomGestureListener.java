/*
 * Gesture adapter for ZoomImageView. A double tap toggles zoom at the tap point, while confirmed
 * single taps and long presses go to listeners held statically in ListenerRegistry.
 */
package com.mm.utils.photo_see;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 单击显示或隐藏标题栏，双击缩放，长按保存
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final ZoomImageView view;

	ZoomGestureListener(ZoomImageView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		ListenerRegistry.releaseListener.onRelease();
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		view.zoomAt(e.getX(), e.getY());
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Nothing is returned here, so a long press never stops the event stream.
		ListenerRegistry.actionListener.onAction();
	}
}
