/*
 * Toggles masks 1 and 3 between a collapsed and a spread layout on each click, keyed on
 * fragment.isLoaded. Collapsing slides both to one centred x, brings mask 2 to the front and sets
 * filterIndex to 1. Spreading slides them back to either side of centre. Every animation lasts 500
 * ms and uses the widths that FaceShowPanelsClickListener stores in tabIndex and sortIndex.
 */
package com.mm.mianmian;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.mm.utils.AppHelper;

class FacePrimaryPanelToggleListener implements View.OnClickListener {

	final FaceFragment fragment;

	FacePrimaryPanelToggleListener(FaceFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {

		if (fragment.isLoaded) {
			// The alpha holder runs from 1 to 1, so it only pins a mask at full opacity. It is
			// left out for the mask that filterIndex marks as current.
			PropertyValuesHolder holder_alpha_1 = PropertyValuesHolder
					.ofFloat("alpha", 1.0f, 1.0f);
			// Centred x for a mask of width tabIndex: pageSize 1080 and tabIndex 300 give 540 -
			// 150 = 390. Masks 1 and 3 get the same value, so they sit under mask 2.
			PropertyValuesHolder holder_x_1 = PropertyValuesHolder
					.ofFloat("x", AppHelper.pageSize / 2
							- fragment.tabIndex / 2);
			PropertyValuesHolder holder_x_2 = PropertyValuesHolder
					.ofFloat("x", AppHelper.pageSize / 2
							- fragment.tabIndex / 2);
			if (fragment.filterIndex == 0) {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView1, holder_x_1)
						.setDuration(500).start();
			} else {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView1,
								holder_alpha_1, holder_x_1).setDuration(500)
						.start(); // 1放到正中央
			}
			if (fragment.filterIndex != 1) {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView2,
						holder_alpha_1).setDuration(500).start(); // 蒙板2显示
			}

			if (fragment.filterIndex == 2) {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView3, holder_x_2)
						.setDuration(500).start();
			} else {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView3,
								holder_alpha_1, holder_x_2).setDuration(500)
						.start(); // 3放到正中央
			}
			// The next click takes the else branch. filterIndex 1 makes that branch skip mask 2's
			// alpha animation.
			fragment.isLoaded = false;

			fragment.maskView2.bringToFront();
			fragment.filterIndex = 1;
		}

		else {

			PropertyValuesHolder holder_alpha_1 = PropertyValuesHolder
					.ofFloat("alpha", 1.0f, 1.0f);
			// Spread positions: with pageSize 1080, tabIndex 300 and sortIndex 200, mask 1 goes to
			// 540 - 300 - 200 = 40 and mask 3 to 540 + 200 = 740.
			PropertyValuesHolder holder_x_1 = PropertyValuesHolder
					.ofFloat("x", AppHelper.pageSize / 2
							- fragment.tabIndex - fragment.sortIndex);
			PropertyValuesHolder holder_x_2 = PropertyValuesHolder
					.ofFloat("x", AppHelper.pageSize / 2
							+ fragment.sortIndex);
			if (fragment.filterIndex != 1) {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView2,
						holder_alpha_1).setDuration(500).start(); // 蒙板2显示
			}
			if (fragment.filterIndex == 0) {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView1, holder_x_1)
						.setDuration(500).start(); // 1在左边的一刹那。。。
			} else {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView1,
								holder_alpha_1, holder_x_1).setDuration(500)
						.start(); // 1在左边的一刹那。。。
			}

			if (fragment.filterIndex == 2) {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView3, holder_x_2)
						.setDuration(500).start();
			} else {
				ObjectAnimator
						.ofPropertyValuesHolder(fragment.maskView3,
								holder_alpha_1, holder_x_2).setDuration(500)
						.start();
			}

			// filterIndex is not changed here, so the alpha checks on the next collapse still skip
			// the mask chosen last.
			fragment.isLoaded = true;
		}

	}

}
