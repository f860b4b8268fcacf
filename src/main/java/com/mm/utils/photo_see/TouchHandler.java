/*
 * Base of the gesture handlers, whose create picks the richest handler the running API level
 * supports. Below 5, it gives drag only; from 5 to 7, it follows multiple pointers; from 8 up, it
 * adds pinch scaling. The listener is shared state that subclasses call during event handling.
 */
package com.mm.utils.photo_see;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class TouchHandler {
  /**
   * Set by create right after construction; handlers call it without a null check.
   */
  TouchListener listener;

  public static TouchHandler create(Context context, TouchListener listener)
  {
    TouchHandler handler = null;
    if (Build.VERSION.SDK_INT < 5) {
      handler = new DragTouchHandler(context);
    }
    else {
      if (Build.VERSION.SDK_INT < 8)
        handler = new MultiPointTouchHandler(context);
      else {
        handler = new ScaleTouchHandler(context);
      }
    }
    handler.listener = listener;
    return handler;
  }

  public abstract boolean onTouchEvent(MotionEvent event);

  public abstract boolean isScaling();
}
