/*
 * Performs the UI steps of the sex-selection intro posted by SexSelectAnimationRunnable. Message
 * 1, about 0.8 s after the start, shows the male and female views with left and right enter
 * animations. Message 2, about 2.0 s after the start, makes the hint visible and fades it in.
 */
package com.mm.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mianmian.R;

class SexSelectHandler extends Handler {
	final SexSelectActivity activity;
	SexSelectHandler(SexSelectActivity a){
		this.activity=a;
	}
	@Override
	public void  handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.maleView.setVisibility(View.VISIBLE);
			activity.femaleView.setVisibility(View.VISIBLE);
			Animation maleAnimation= AnimationUtils.loadAnimation(activity, R.anim.sex_select_male_left_enter);
			Animation femaleAnimation= AnimationUtils.loadAnimation(activity, R.anim.sex_select_female_right_enter);
			activity.maleView.setAnimation(maleAnimation);
			activity.femaleView.setAnimation(femaleAnimation);
			break;
		case 2:
			// Alpha rises from 0 to 1 over 800 ms, so the hint becomes fully opaque roughly 2.8 s
			// after the sequence began.
			Animation hintAnimation = new AlphaAnimation(0, 1);
			hintAnimation.setDuration(800);
			activity.hintView.setVisibility(View.VISIBLE);
			activity.hintView.startAnimation(hintAnimation);
			break;
		}
	}
}
