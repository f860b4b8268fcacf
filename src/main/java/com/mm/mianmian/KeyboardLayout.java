package com.mm.mianmian;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the video chat screen. When the soft keyboard shrinks the window the listener gets -3,
 * when it grows back -2.
 */
public class KeyboardLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_SHOW = -3;
	public static final int KEYBOARD_STATE_HIDE = -2;

	private IndexCallback listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnkbdStateListener(IndexCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh 0 is the first layout, not a keyboard change.
		if (listener == null || oldh == 0 || h == oldh)
			return;
		if (h < oldh) {
			listener.onIndexSelected(KEYBOARD_STATE_SHOW);
		} else {
			listener.onIndexSelected(KEYBOARD_STATE_HIDE);
		}
	}
}
