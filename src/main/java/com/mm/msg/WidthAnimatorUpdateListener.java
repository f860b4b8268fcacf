package com.mm.msg;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MsgFragment fragment;
    private final View view;
	private final IntEvaluator intEvaluator;
	private final int initialValue;
	private final int finalValue;

	WidthAnimatorUpdateListener(MsgFragment fragment, View view, IntEvaluator intEvaluator, int initialValue,
			int finalValue) {
		this.fragment = fragment;
		this.view = view;
		this.intEvaluator = intEvaluator;
		this.initialValue = initialValue;
		this.finalValue = finalValue;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		fragment.txtLayout.setVisibility(View.VISIBLE);
        float fractionAnim =  (Integer) animator.getAnimatedValue() / 100f ;
        view.getLayoutParams().width = intEvaluator.evaluate(fractionAnim,initialValue, finalValue);
        view.requestLayout();
	}
}
