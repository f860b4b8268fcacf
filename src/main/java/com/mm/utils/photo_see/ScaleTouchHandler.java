/*
 * Adds pinch-zoom detection on top of single-pointer drag tracking. Each event goes first to a
 * ScaleGestureDetector, whose listener is a ScaleGestureHandler holding this object. The same
 * event then continues through the drag logic. isScaling reports whether a pinch is in progress.
 */
package com.mm.utils.photo_see;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleTouchHandler extends MultiPointTouchHandler {
	/**
	 * Field initializers run before the constructor body, so this listener exists when the
	 * detector is built.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureHandler(
			this);
	private final ScaleGestureDetector scaleDetector;

	public ScaleTouchHandler(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, including those the drag logic later ignores.
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

}
