package com.mm.ggmm;

import android.support.v4.view.bi;

import com.mianmian.R;

class PointIndicatorListener implements bi {
	
	final GgmmInfoActivity activity;

	PointIndicatorListener(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void a_(int arg0) {
		// Every dot is set to selected and then reset to unselected, except arg0. An out-of-range
		// arg0 leaves none selected.
		for (int i = 0; i < activity.pointImages.length; i++) {
			activity.pointImages[i].setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.point_selected));
			if (arg0 == i) {
				continue;
			}
			activity.pointImages[i].setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.point_unselected));
		}
	}

	@Override
	public void b(int arg0) {
	}

}
