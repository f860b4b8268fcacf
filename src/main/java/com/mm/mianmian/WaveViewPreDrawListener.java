/*
 * Before each draw, centers FaceFragment's wave view horizontally on the page and vertically on
 * the middle of the tip view's top drawable.
 */
package com.mm.mianmian;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import com.mm.utils.AppHelper;
import com.mm.utils.CircleWaveView;

class WaveViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final FaceFragment fragment;

	WaveViewPreDrawListener(FaceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		Drawable mic = fragment.tipView.getCompoundDrawables()[1];
		CircleWaveView waveView = fragment.waveView;
		int pageWidth = AppHelper.pageSize;
		// The integer division happens before widening to float: a width of 1081 gives 540.0.
		float x = pageWidth / 2;
		int y = fragment.tipView.getTop() + mic.getIntrinsicHeight() / 2;
		waveView.setCenter(x, y);

		// Returning true lets the current draw pass go ahead.
		return true;
	}

}
