/*
 * Extends drag handling to multi-touch by following one active pointer. Before each event goes to
 * DragTouchHandler, activePointerIndex is updated, and the overridden getEventX and getEventY read
 * that pointer's coordinates. When the active finger lifts while another remains, tracking moves
 * to the other finger and the last point is reset so the drag does not jump.
 */
package com.mm.utils.photo_see;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class MultiPointTouchHandler extends DragTouchHandler {
	/**
	 * Id of the followed pointer; it stays stable while the pointer's index in events can change.
	 */
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public MultiPointTouchHandler(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// Pulls the index of the pointer going up out of the action's high bits.
			final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// Only indexes 0 and 1 are considered, so with three or more fingers the
				// replacement is always one of the first two.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = event.getPointerId(newPointerIndex);
				// Resetting the last point to the new pointer keeps the next move delta relative
				// to that finger.
				lastX = event.getX(newPointerIndex);
				lastY = event.getY(newPointerIndex);
			}
			break;
		}
		// Computed before super runs so the coordinate hooks see this event's index; with no
		// active pointer, pointer id 0 is looked up instead.
		activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId
				: 0);
		return super.onTouchEvent(event);
	}

	@Override
	float getEventX(MotionEvent event) {
		float x = 0;
		try {
			// findPointerIndex returns -1 for an id not in the event, and the exception from such
			// an index falls back to the first pointer.
			x = event.getX(activePointerIndex);
		} catch (Exception e) {
			x = event.getX();
		}
		return x;
	}

	@Override
	float getEventY(MotionEvent event) {
		float y = 0;
		try {
			y = event.getY(activePointerIndex);
		} catch (Exception e) {
			y = event.getY();
		}
		return y;
	}

}
