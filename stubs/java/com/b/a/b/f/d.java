// Stands in for Universal Image Loader 1.9.5 SimpleImageLoadingListener (every callback does nothing) under its obfuscated name com.b.a.b.f.d.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;

public class d implements a_2 {

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, b_2 failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void b(String imageUri, View view) {
	}
}
