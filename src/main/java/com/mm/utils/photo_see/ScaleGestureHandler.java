/*
 * Scale-gesture adapter that forwards each pinch step's factor and focus point to
 * handler.listener.onScale.
 */
package com.mm.utils.photo_see;

import android.view.ScaleGestureDetector;

// 双指缩放交给 TouchListener
class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	private final ScaleTouchHandler handler;

	ScaleGestureHandler(ScaleTouchHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		handler.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true tells ScaleGestureDetector the step was consumed, so the next factor is
		// relative to this event and not accumulated.
		return true;
	}
}
