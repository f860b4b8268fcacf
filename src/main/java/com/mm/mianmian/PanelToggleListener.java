/*
 * Toggles a filter panel on a FaceFragment by animating its mask views over 500 ms, with
 * fragment.isLoaded choosing between restoring and opening. Target x positions come from
 * AppHelper.pageSize and the fragment's tabIndex and sortIndex. filterIndex decides which views
 * also get an alpha animation. Restoring flips isLoaded back, brings maskView1 to the front and
 * resets filterIndex to 0, and opening sets isLoaded to true.
 */
package com.mm.mianmian;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.mm.utils.AppHelper;

class PanelToggleListener implements View.OnClickListener {
	
	final FaceFragment fragment; 
	
	PanelToggleListener(FaceFragment tfragment) {
		fragment = tfragment;
	}

	@Override
	public void onClick(View view) {
		if(fragment.isLoaded) {
			// 界面恢复
			PropertyValuesHolder hiddenViewAlphaPVH = PropertyValuesHolder.ofFloat("alpha", 1f, 1f);
			// Both outer views go back to one shared x. With pageSize 1080 and tabIndex 200,
			// integer division gives 540 - 100 = 440.
			PropertyValuesHolder maskView1TranslationXPVH = PropertyValuesHolder.ofFloat("x", AppHelper.pageSize / 2 - fragment.tabIndex / 2);
			PropertyValuesHolder maskView3TranslationXPVH = PropertyValuesHolder.ofFloat("x", AppHelper.pageSize / 2 - fragment.tabIndex / 2);
			
			if (fragment.filterIndex == 0) {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView1, maskView1TranslationXPVH).setDuration(500).start();
			} else {
				// The alpha holder runs from 1 to 1, so it only forces full opacity. The view
				// matching filterIndex keeps its current alpha.
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView1, hiddenViewAlphaPVH,
						maskView1TranslationXPVH).setDuration(500).start();
			}
			
			if (fragment.filterIndex == 2) {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView3, maskView3TranslationXPVH).setDuration(500).start();
			} else {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView3, hiddenViewAlphaPVH,
						maskView3TranslationXPVH).setDuration(500).start();
			}
			fragment.isLoaded = false;
			fragment.maskView1.bringToFront();
			fragment.filterIndex = 0;

		} else {
			// 拉起面板
			PropertyValuesHolder hiddenViewAlphaPVH = PropertyValuesHolder.ofFloat("alpha", 1f, 1f);
			// Opening spreads the views apart. With pageSize 1080, tabIndex 200 and sortIndex 150,
			// maskView1 moves to 540 - 200 - 150 = 190 and maskView3 moves to 540 + 150 = 690.
			PropertyValuesHolder maskView1TranslationXPVH = PropertyValuesHolder.ofFloat("x", AppHelper.pageSize / 2 - fragment.tabIndex - fragment.sortIndex);
			PropertyValuesHolder maskView3TranslationXPVH = PropertyValuesHolder.ofFloat("x", AppHelper.pageSize / 2 + fragment.sortIndex);
			// maskView2 is not moved. It is only set to full opacity, unless it is the one
			// selected by filterIndex.
			if (fragment.filterIndex != 1) {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView2, hiddenViewAlphaPVH).setDuration(500).start();
			}
			if (fragment.filterIndex == 0) {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView1, maskView1TranslationXPVH).setDuration(500).start();
			} else {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView1, hiddenViewAlphaPVH,
						maskView1TranslationXPVH).setDuration(500).start();
			}
			if (fragment.filterIndex == 2) {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView3, maskView3TranslationXPVH).setDuration(500).start();
			} else {
				ObjectAnimator.ofPropertyValuesHolder(fragment.maskView3, hiddenViewAlphaPVH,
						maskView3TranslationXPVH).setDuration(500).start();
			}
			fragment.isLoaded = true;
		}
	}
}
