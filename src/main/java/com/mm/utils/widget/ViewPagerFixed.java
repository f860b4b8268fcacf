/*
 * ViewPager whose touch handlers catch any IllegalArgumentException thrown by the base class,
 * print it, and report the event as neither intercepted nor handled.
 */
package com.mm.utils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager
{
	public ViewPagerFixed(Context context)
	{
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		try
		{
			return super.onInterceptTouchEvent(event);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();

		}
		// Reached only after a caught exception; returning false leaves the event to the child
		// views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try
		{
			return super.onTouchEvent(event);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
