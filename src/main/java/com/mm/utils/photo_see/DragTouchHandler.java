/*
 * Turns single-pointer touch events into drag and fling callbacks on the shared TouchListener.
 * Nothing counts as a drag until the finger has moved at least the touch slop from where it went
 * down. After that, each move reports its delta from the last reported point. On release, a
 * VelocityTracker fed during the drag decides whether the gesture also ends in a fling. getEventX
 * and getEventY are hooks that subclasses override to pick which pointer to follow.
 */
package com.mm.utils.photo_see;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class DragTouchHandler extends TouchHandler {
  /**
   * Position of the last reported drag point, or of the down point before dragging starts.
   */
  float lastX;
  float lastY;
  private boolean dragging;
  private VelocityTracker velocityTracker;
  final float touchSlop;
  final float minFlingVelocity;

  @Override
  public boolean isScaling()
  {
    return false;
  }

  public DragTouchHandler(Context context) {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    this.touchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // Compared unmasked, so secondary-pointer actions match no case here and are ignored.
    switch (e.getAction()) {
    case MotionEvent.ACTION_DOWN:
      this.velocityTracker = VelocityTracker.obtain();
      this.velocityTracker.addMovement(e);
      this.lastX = getEventX(e);
      this.lastY = getEventY(e);
      this.dragging = false;

      break;
    case MotionEvent.ACTION_MOVE:
      float x = getEventX(e);
      float y = getEventY(e);
      float dx = x - this.lastX;
      float dy = y - this.lastY;
      // With a touch slop of 8, a move of (3,4) is distance 5 and stays idle; a later move of
      // (6,8) from the down point is distance 10, starts the drag and reports onDrag(6,8).
      if (!this.dragging)
      {
        this.dragging = (Math.sqrt(dx * dx + dy * dy) >= this.touchSlop);
      }
      if (this.dragging) {
        this.listener.onDrag(dx, dy);
        // lastX and lastY only advance while dragging, so the slop check measures total movement
        // from the down point.
        this.lastX = x;
        this.lastY = y;
        if (this.velocityTracker != null)
          this.velocityTracker.addMovement(e);
      }
      break;
    case MotionEvent.ACTION_UP:
      if ((this.dragging) && (this.velocityTracker != null)) {
        this.lastX = getEventX(e);
        this.lastY = getEventY(e);

        this.velocityTracker.addMovement(e);

        // Units of 1000 give velocities in pixels per second, the same units as the minimum fling
        // velocity.
        this.velocityTracker.computeCurrentVelocity(1000);

        float vX = this.velocityTracker.getXVelocity();
        float vY = this.velocityTracker.getYVelocity();

        if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
          // The fling is reported only if one axis reaches the minimum, and both velocities are
          // passed with their signs flipped.
          this.listener.onFling(this.lastX, this.lastY, -vX, -vY);
        }
      }

      if (this.velocityTracker == null) break;
      this.velocityTracker.recycle();
      this.velocityTracker = null;

      break;
    case MotionEvent.ACTION_CANCEL:
      if (this.velocityTracker != null) {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }

      break;
    case MotionEvent.ACTION_OUTSIDE:
    }return true;
  }

  float getEventX(MotionEvent e) {
    return e.getX();
  }

  float getEventY(MotionEvent e) {
    return e.getY();
  }
}
