/*
 * Progress listener that ignores every update; WebHelper.loadImageAndClearBackground passes it.
 */
package com.mm.web;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class NoOpProgressListenerAlt implements ImageLoadingProgressListener {
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
