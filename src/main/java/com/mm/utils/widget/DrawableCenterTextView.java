/*
 * TextView that checks only the left compound drawable; when one is set, it shifts the canvas so
 * the drawable, its padding and the text are centred together horizontally. Normal drawing then
 * follows.
 */
package com.mm.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView
{
	

	public DrawableCenterTextView(Context context)
	{
		super(context);
	}
	
	public DrawableCenterTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable[] drawables = this.getCompoundDrawables();
		if (null != drawables)
		{
			Drawable drawableLeft = drawables[0];
			if (null != drawableLeft)
			{
				Paint textPaint = this.getPaint();
				String text = this.getText().toString();
				float textWidth = textPaint.measureText(text);
				int drawablePadding = this.getCompoundDrawablePadding();
				int drawableWidth = drawableLeft.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				// Example: width 300, text 100, drawable 40 and padding 10 give a body of 150 and
				// a shift of 75.
				canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
			}
		}
	
		super.onDraw(canvas);
	}
}
