/*
 * Callback that receives the tapped View and the tap's x and y coordinates.
 */
package com.mm.utils.photo_see;

import android.view.View;

public interface PhotoTapListener {

	void onPhotoTap(View view, float x, float y);
}
