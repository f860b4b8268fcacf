// Stands in for the Baidu push SDK's PushManager.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

public class PushManager {

	/**
	 * Starts push work: with no push server here the binding succeeds at once on this device, and
	 * the app's receiver gets onBind with ids made from the package and the api key.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		String packageName = context.getPackageName();
		String userId = Long.toString(Math.abs((long) (packageName + "/" + apiKey).hashCode()));
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(packageName);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, Long.toString(Math.abs((long) (apiKey + "/" + packageName).hashCode())));
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}
}
