package com.mm.utils.photo_see;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Helper for the API 16 View.postOnAnimation call
 */
@TargetApi(16)
public class ViewAnimHelper {

	/**
	 * Runs the runnable on the next animation frame. Needs API 16 or later.
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
