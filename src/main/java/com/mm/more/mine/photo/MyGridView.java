/*
 * GridView that measures itself tall enough to show every row, so a scrolling parent does the
 * scrolling.
 */
package com.mm.more.mine.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 让其内容能完全显示 但没办法滚动 只能通过父容器滚动 */
class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 这里决定的控件大小，当布局确定时
		// A very large AT_MOST height lets the grid size itself to all its rows. The value is
		// shifted right by two because the top two bits of a measure spec hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec,expandSpec);
	}
}
