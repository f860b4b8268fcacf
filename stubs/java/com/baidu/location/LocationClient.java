// Stands in for the Baidu location SDK's LocationClient.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	/**
	 * The position this device reports: "lat,lng,province,city" in the system property or else the
	 * environment variable MM_LOCATION; unset means no fix.
	 */
	public static final String SETTING = "MM_LOCATION";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		this.context = context;
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** Starts a fix; the listeners get it on the main thread, with an error type when there is no position. */
	public void start() {
		final BDLocation location = BDLocation.fromSetting(setting());
		final List<BDLocationListener> targets;
		synchronized (this) {
			targets = new ArrayList<BDLocationListener>(listeners);
		}
		new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper())
				.post(new Runnable() {
					@Override
					public void run() {
						for (BDLocationListener listener : targets) {
							listener.onReceiveLocation(location);
						}
					}
				});
	}

	private static String setting() {
		String value = System.getProperty(SETTING);
		return value != null ? value : System.getenv(SETTING);
	}
}
