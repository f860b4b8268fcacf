// Stands in for the QQ SDK's Tencent: sign-in answers with the open id set in MM_QQ_OPENID.
package com.tencent.tauth;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * With no QQ app here, sign-in goes as the SDK's web sign-in does: the listener gets the answer
 * directly. The account is the open id in the system property or else the environment variable
 * MM_QQ_OPENID; with none set the sign-in fails. A sign-in result handed back as an activity
 * result (handleLoginData, onActivityResult) carries the answer as JSON under KEY_RESPONSE.
 */
public class Tencent {

	public static final String SETTING_OPENID = "MM_QQ_OPENID";
	public static final String KEY_RESPONSE = "key_response";
	/** Seconds a token stays valid, as QQ grants it. */
	static final int EXPIRES_IN = 7776000;

	private final String appId;
	private final Context context;
	private String openId;
	private String accessToken;
	private long expiresAt;
	private IUiListener pending;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context.getApplicationContext());
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		pending = listener;
		String setting = System.getProperty(SETTING_OPENID);
		if (setting == null) {
			setting = System.getenv(SETTING_OPENID);
		}
		final JSONObject response = new JSONObject();
		if (setting != null && !setting.isEmpty()) {
			try {
				openId = setting;
				accessToken = UUID.nameUUIDFromBytes((appId + "/" + setting).getBytes()).toString().replace("-", "")
						.toUpperCase();
				expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000L;
				response.put("ret", 0);
				response.put("openid", openId);
				response.put("access_token", accessToken);
				response.put("expires_in", EXPIRES_IN);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (pending != listener) {
					return;
				}
				pending = null;
				if (response.length() == 0) {
					listener.onError(new UiError(-1, "no QQ account on this device"));
				} else {
					listener.onComplete(response);
				}
			}
		});
		return 0;
	}

	/** Hands the JSON answer carried by a sign-in result to the listener. */
	public void handleLoginData(Intent data, IUiListener listener) {
		String text = data == null ? null : data.getStringExtra(KEY_RESPONSE);
		if (text == null) {
			listener.onError(new UiError(-6, "no answer in the result"));
			return;
		}
		try {
			JSONObject response = new JSONObject(text);
			openId = response.optString("openid", openId);
			accessToken = response.optString("access_token", accessToken);
			expiresAt = System.currentTimeMillis() + response.optLong("expires_in", 0) * 1000L;
			listener.onComplete(response);
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "bad answer: " + text));
		}
	}

	/** A result for a sign-in or share still waiting goes to its listener. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		IUiListener listener = pending;
		if (listener == null || data == null || !data.hasExtra(KEY_RESPONSE)) {
			return false;
		}
		pending = null;
		handleLoginData(data, listener);
		return true;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresAt = 0;
	}

	public int shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		return share("QQ", params, listener);
	}

	public int shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		return share("Qzone", params, listener);
	}

	/** With no QQ app here the share is only written to the log, and then counts as done. */
	private int share(String target, Bundle params, final IUiListener listener) {
		Log.i("Tencent", "share to " + target + ": " + params.getString("title") + " " + params.getString("targetUrl"));
		post(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return 0;
	}

	private void post(Runnable runnable) {
		Looper looper = context.getMainLooper();
		new Handler(looper != null ? looper : Looper.getMainLooper()).post(runnable);
	}
}
