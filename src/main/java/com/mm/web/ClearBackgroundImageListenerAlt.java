/*
 * Same behaviour as ClearBackgroundImageListener: once loading completes it clears the stored
 * ImageView's background. WebHelper.loadImageAndClearBackgroundAlt uses it together with the
 * female color display options.
 */
package com.mm.web;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ClearBackgroundImageListenerAlt extends SimpleImageLoadingListener {
	private final ImageView imageView;
	
	ClearBackgroundImageListenerAlt(ImageView imageViewArg) {
		imageView = imageViewArg;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null drawable removes the background; the failure callback leaves the background in
		// place.
		imageView.setBackgroundDrawable(null);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
