// Stands in for Universal Image Loader 1.9.5 ImageLoadingProgressListener under its obfuscated name com.b.a.b.f.b_2.
package com.b.a.b.f;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public interface b_2 extends ImageLoadingProgressListener {

	void a(String imageUri, View view, int current, int total);

	@Override
	default void onProgressUpdate(String imageUri, View view, int current, int total) {
		a(imageUri, view, current, total);
	}
}
