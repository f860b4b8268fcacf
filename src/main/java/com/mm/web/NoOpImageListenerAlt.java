/*
 * Image-loading listener whose start, complete and failure callbacks all do nothing;
 * WebHelper.loadImageWithProgress passes it along with the empty display options.
 */
package com.mm.web;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class NoOpImageListenerAlt extends SimpleImageLoadingListener {
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
