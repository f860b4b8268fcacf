// Stands in for Universal Image Loader 1.9.5 ImageLoadingListener under its obfuscated name com.b.a.b.f.a_2.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {

	void a(String imageUri, View view);

	void a(String imageUri, View view, b_2 failReason);

	void a(String imageUri, View view, Bitmap loadedImage);

	void b(String imageUri, View view);

	@Override
	default void onLoadingStarted(String imageUri, View view) {
		a(imageUri, view);
	}

	@Override
	default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		a(imageUri, view, new b_2(failReason));
	}

	@Override
	default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}

	@Override
	default void onLoadingCancelled(String imageUri, View view) {
		b(imageUri, view);
	}
}
