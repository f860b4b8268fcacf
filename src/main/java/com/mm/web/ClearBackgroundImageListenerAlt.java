package com.mm.web;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.f.d;

class ClearBackgroundImageListenerAlt extends d {
	private final ImageView imageView;
	
	ClearBackgroundImageListenerAlt(ImageView imageViewArg) {
		imageView = imageViewArg;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		imageView.setBackgroundDrawable(null);
	}
	
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b_2 reason) {
	}
	
	@Override
	public void a(String imageUri, View view) {
	}
}
