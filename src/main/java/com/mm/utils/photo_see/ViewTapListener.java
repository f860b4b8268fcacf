/*
 * Callback handed the tapped View plus the x and y position of the tap.
 */
package com.mm.utils.photo_see;

import android.view.View;

public interface ViewTapListener {

	void onViewTap(View view, float x, float y);

}
