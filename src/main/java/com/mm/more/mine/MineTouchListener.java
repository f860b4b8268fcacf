/*
 * Shows or hides the add-label view each time a touch on the page is released.
 */
package com.mm.more.mine;

import android.view.MotionEvent;
import android.view.View;

import com.mm.utils.SharedState;

class MineTouchListener implements View.OnTouchListener {
	
	final MineActivity activity;
	
	MineTouchListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_UP)) {
			// The add-label view is only toggled while fewer than three labels exist
			if (SharedState.settingsModel.getLabels().size() < 3) {
				if (activity.addLabelView.getVisibility() == View.VISIBLE) {
					activity.addLabelView.setVisibility(View.GONE);
				} else {
					activity.addLabelView.setVisibility(View.VISIBLE);
				}
			}
		} else if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
			
		}
		// Returning true claims the gesture from ACTION_DOWN, which is what lets this listener
		// receive the later ACTION_UP. It also stops the touched view's own click handling from
		// running.
		return true;
	}
}
