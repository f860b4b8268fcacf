/*
 * Click handler that closes the photo viewer activity it was built with by calling finish on it.
 */
package com.mm.utils.photo_see;

import android.view.View;

final class MineBackClickListener implements View.OnClickListener {
	final MineSeePhotoActivity activity;

	MineBackClickListener(MineSeePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
