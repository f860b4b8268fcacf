package com.mm.web;

import android.view.View;

import com.b.a.b.f.b_2;

class NoOpProgressListener implements b_2 {
	@Override
	public void a(String imageUri, View view, int current, int total) {
	}
}
