/*
 * ViewPager that swallows IllegalArgumentException from touch interception. When that exception is
 * thrown, it prints the error and returns false, so the event is left to its children instead of
 * crashing.
 */
package com.mm.utils.photo_see;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager
{
  public HackyViewPager(Context context)
  {
    super(context);
  }

  public HackyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean onInterceptTouchEvent = false;
    try {
      onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
    }
    catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return onInterceptTouchEvent;
  }
}
