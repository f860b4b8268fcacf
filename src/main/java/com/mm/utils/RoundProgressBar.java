/*
 * Adds no behaviour to ProgressBar and offers only the code and XML-inflation constructors.
 */
package com.mm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

// 图片加载进度条。
public class RoundProgressBar extends ProgressBar {

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
