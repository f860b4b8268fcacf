package com.mm.web;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.f.d;

class NoOpImageListenerAlt extends d {
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}
	
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b_2 reason) {
	}
	
	@Override
	public void a(String imageUri, View view) {
	}
}
