/*
 * Dialog button handler that loads the image on the activity's current page and hands the bitmap
 * to MineSaveImageCallback for saving.
 */
package com.mm.utils.photo_see;

import android.content.DialogInterface;

import com.mm.web.ApiEndpoints;
import com.nostra13.universalimageloader.core.ImageLoader;

class MineSaveClickListener implements DialogInterface.OnClickListener {
	final MineSeePhotoActivity activity;

	MineSaveClickListener(MineSeePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ApiEndpoints.webRoot is prefixed to the stored path. currentPosition is the value
		// MinePageChangeListener last wrote.
		ImageLoader.getInstance().loadImage(ApiEndpoints.webRoot + (String) this.activity.imageUrls.get(this.activity.currentPosition), new MineSaveImageCallback(this));
	}
}
