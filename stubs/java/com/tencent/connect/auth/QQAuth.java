// Stands in for the QQ SDK's QQAuth.
package com.tencent.connect.auth;

import android.content.Context;

/**
 * Holds its own QQ token, as QQAuth does; signing in through Tencent does not fill it.
 */
public class QQAuth {

	private final String appId;
	private String accessToken;
	private long expiresAt;

	private QQAuth(String appId) {
		this.appId = appId;
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public boolean isSessionValid() {
		return appId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public void logout(Context context) {
		accessToken = null;
		expiresAt = 0;
	}
}
