/*
 * Callback whose onMatrixChanged receives a RectF describing the new rectangle.
 */
package com.mm.utils.photo_see;

import android.graphics.RectF;

public interface RectChangeListener {
	public void onMatrixChanged(RectF rect);
}
