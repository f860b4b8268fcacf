// Stands in for the Umeng analytics SDK's MobclickAgent: page sessions are written to the log instead of being uploaded.
package com.umeng.analytics;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

	public static synchronized void onResume(Context context) {
		resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
	}

	public static synchronized void onPause(Context context) {
		String page = context.getClass().getName();
		Long start = resumedAt.remove(page);
		if (start != null) {
			Log.i(TAG, "session " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
