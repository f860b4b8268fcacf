/*
 * Positive-button handler of the save dialog; it loads the current image and passes the loaded
 * result to SaveImageCallback.
 */
package com.mm.utils.photo_see;

import android.content.DialogInterface;

import com.mm.web.ApiEndpoints;
import com.nostra13.universalimageloader.core.ImageLoader;

class SaveClickListener implements DialogInterface.OnClickListener {
	  final GgmmSeePhotoActivity activity;

	  SaveClickListener(GgmmSeePhotoActivity activity) {
	    this.activity = activity;
	  }
	  @Override
	  public void onClick(DialogInterface dialog, int which) {
		    // Stored URLs are joined to ApiEndpoints.webRoot, so they are expected to be relative
		    // paths.
		    ImageLoader.getInstance().loadImage(ApiEndpoints.webRoot + (String)this.activity.imageUrls.get(this.activity.currentPosition), new SaveImageCallback(this));
	  }
	}
