/*
 * Does the same collapse/spread toggle as FacePrimaryPanelToggleListener, but collapsing selects
 * mask 3. Masks 1 and 3 slide to the centred x, mask 3 is brought to the front and filterIndex
 * becomes 2. Unlike the primary listener, collapsing leaves mask 2's alpha alone. The next click
 * spreads masks 1 and 3 out again and, because filterIndex is 2, re-pins mask 2 at full opacity.
 */
package com.mm.mianmian;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.mm.utils.AppHelper;

class FaceSecondaryPanelToggleListener implements View.OnClickListener {

	final FaceFragment fragment;

	FaceSecondaryPanelToggleListener(FaceFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {

		if (fragment.isLoaded) {
			PropertyValuesHolder holder_alpha_1 = PropertyValuesHolder
					.ofFloat("alpha", 1.0f, 1.0f);
			// Both masks get the same centred x: pageSize 1080 and tabIndex 300 give 540 - 150 =
			// 390.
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
			fragment.isLoaded = false;

			// Mask 3 is drawn above the others while collapsed. With filterIndex 2, later clicks
			// skip mask 3's alpha animation.
			fragment.maskView3.bringToFront();
			fragment.filterIndex = 2;
		}

		else {
			PropertyValuesHolder holder_alpha_1 = PropertyValuesHolder
					.ofFloat("alpha", 1.0f, 1.0f);
			// For example, tabIndex 300 and sortIndex 200 on a 1080 page put mask 1 at 40 and mask
			// 3 at 740.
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

			fragment.isLoaded = true;
		}

	}

}
