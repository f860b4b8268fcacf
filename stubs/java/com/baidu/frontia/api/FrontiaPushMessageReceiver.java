// Stands in for the Baidu push SDK's FrontiaPushMessageReceiver: turns the push broadcasts into its callbacks.
package com.baidu.frontia.api;

import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	/** Extras of a RECEIVE broadcast. */
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String METHOD_BIND = "method_bind";

	/** Extras of a MESSAGE or CLICK broadcast. */
	public static final String EXTRA_MESSAGE = "message_string";
	public static final String EXTRA_TITLE = "notification_title";
	public static final String EXTRA_DESCRIPTION = "notification_content";
	public static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// In this stub only bind, message and click broadcasts reach a callback; onUnbind,
		// onSetTags, onDelTags and onListTags are never called from here, whereas Baidu's receiver
		// calls them for the matching push results.
		if (ACTION_RECEIVE.equals(action)) {
			if (METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
				onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_APP_ID),
						intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
						intent.getStringExtra(EXTRA_REQUEST_ID));
			}
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List sucessTags, List failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List sucessTags, List failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
