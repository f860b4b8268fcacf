package com.mm.utils.photo_see;

/**
 * Callbacks that touch handlers fire for drags, flings and pinch-scaling gestures.
 */
public abstract interface TouchListener {
	void onFling(float x, float y, float velocityX, float velocityY);

	void onDrag(float dx, float dy);

	void onScale(float scaleFactor, float focusX, float focusY);
}
