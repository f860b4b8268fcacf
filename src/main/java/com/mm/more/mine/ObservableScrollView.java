/*
 * A ScrollView that reports to a ChoiceCallback. Every scroll change passes the new vertical
 * offset to select(). A touch down calls confirm(), and touch up or cancel calls cancel(). The
 * view intercepts a touch only when the ScrollView would and the gesture detector also consumes
 * it.
 */
package com.mm.more.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class ObservableScrollView extends ScrollView {

  private ChoiceCallback callbacks;// 回调

  private GestureDetector gestureDetector;

  public ObservableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initGesture();
  }

  private void initGesture() {
    gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
    setFadingEdgeLength(0);
  }

  @Override
  public int computeVerticalScrollRange() {
    return super.computeVerticalScrollRange();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // && short-circuits, so the gesture detector sees only the events the ScrollView itself wants
    // to intercept.
    return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    initGesture();
    if (callbacks != null) {
      callbacks.select(t);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (callbacks != null) {
      switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          callbacks.confirm();
          break;

        case MotionEvent.ACTION_CANCEL:
          callbacks.cancel();
          break;
        case MotionEvent.ACTION_UP:
          callbacks.cancel();
          break;
      }
    }
    // The callbacks run before normal ScrollView handling, and the super result is returned
    // unchanged.
    return super.onTouchEvent(ev);
  }

  public void setCallbacks(ChoiceCallback callbacks) {
    this.callbacks = callbacks;
  }

}
