/*
 * GiftSendHandler posts this three seconds after a gift is sent; it plays the gift exit animation
 * on the gift banner and then hides it.
 */
package com.mm.mianmian;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.mianmian.R;

class GiftHideRunnable implements Runnable {

	final VedioChattingActivity activity;
	
	GiftHideRunnable(VedioChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.giftLayout.setAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.gift_exit));
		activity.giftLayout.setVisibility(View.GONE);
	}
	
}
