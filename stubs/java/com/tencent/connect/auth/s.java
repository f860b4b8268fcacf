// Stands in for the QQ SDK's QQAuth under its obfuscated name com.tencent.connect.auth.s (b() = isSessionValid, a(ctx) = logout).
package com.tencent.connect.auth;

import android.content.Context;

/**
 * Holds its own QQ token, as QQAuth does; signing in through Tencent does not fill it.
 */
public class s {

	private final String appId;
	private String accessToken;
	private long expiresAt;

	private s(String appId) {
		this.appId = appId;
	}

	public static s a(String appId, Context context) {
		return new s(appId);
	}

	/** isSessionValid */
	public boolean b() {
		return appId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	/** logout */
	public void a(Context context) {
		accessToken = null;
		expiresAt = 0;
	}
}
