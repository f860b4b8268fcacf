/*
 * Reveals the three masks in their spread layout. It hides maskView4, takes mask 2's width as
 * tabIndex with sortIndex at two thirds of it, and slides masks 1 and 3 to either side over 500
 * ms. It sets isLoaded to true, so the toggle listeners collapse on their next click.
 */
package com.mm.mianmian;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.mm.utils.AppHelper;

class FaceShowPanelsClickListener implements View.OnClickListener {

	final FaceFragment fragment;

	FaceShowPanelsClickListener(FaceFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {

		fragment.maskView4.setVisibility(View.GONE);

		fragment.tabIndex = fragment.maskView2.getWidth();
		// A width of 300 gives 300 * 2 / 3 = 200. A width of 0, before layout, makes both values 0
		// and puts every mask x at pageSize/2.
		fragment.sortIndex = fragment.tabIndex * 2 / 3;

		PropertyValuesHolder holder_alpha_1 = PropertyValuesHolder.ofFloat(
				"alpha", 1.0f, 1.0f);
		PropertyValuesHolder holder_x_1 = PropertyValuesHolder
				.ofFloat("x", AppHelper.pageSize / 2
						- fragment.tabIndex - fragment.sortIndex);
		PropertyValuesHolder holder_x_3 = PropertyValuesHolder
				.ofFloat("x", AppHelper.pageSize / 2
						+ fragment.sortIndex);
		ObjectAnimator.ofPropertyValuesHolder(fragment.maskView2,
				holder_alpha_1).setDuration(500).start(); // 蒙板2显示
		ObjectAnimator
				.ofPropertyValuesHolder(fragment.maskView1, holder_alpha_1,
						holder_x_1).setDuration(500).start(); // 1在左边
		ObjectAnimator
				.ofPropertyValuesHolder(fragment.maskView3, holder_alpha_1,
						holder_x_3).setDuration(500).start(); // 3在右边

		fragment.isLoaded = true;

	}

}
