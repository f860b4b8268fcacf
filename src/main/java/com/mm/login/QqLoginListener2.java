/*
 * Receives the QQ login result. On completion it shows the progress dialog and stores openid,
 * access token and expiry through AppDataUtils. It then puts the openid in AppHelper.appKey and
 * asks the activity for the QQ user profile. Cancel and error only log.
 */
package com.mm.login;

import android.util.Log;

import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener2 implements com.tencent.tauth.IUiListener {
	final LoginModeActivity activity;
	
	QqLoginListener2 (LoginModeActivity activity) {this.activity = activity;}
	
	@Override
	public void onCancel() {
		Log.i(activity.logTag, "QQ Login Cancel");
	}

	@Override
	public void onComplete(Object response) {
		Log.i(activity.logTag, "QQ Login Conplete");
		activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_updating));
		activity.progressDialog.showProgress();
		// If a key is missing, the values read so far are kept and the token is not saved, but the
		// user-info request below still goes out with them.
		JSONObject json = (JSONObject) response;
		String openId = "";
		String at = "";
		try {
			openId = json.getString("openid");
			at = json.getString("access_token");
			String expires = json.getString("expires_in");
			
			AppDataUtils.saveLoginToken(activity, openId, at, expires);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppHelper.appKey = openId;
		Log.d(activity.logTag, "QQ: openId -- " + openId);
		activity.requestQqUserInfo(at, openId);
		handleLoginSuccess(response);
	}

	@Override
	public void onError(com.tencent.tauth.UiError arg0) {
		Log.e(activity.logTag, "QQ Login Error");
	}

	/**
	 * Hook that runs after the user-info request is started; it only logs here, and being
	 * protected, a subclass can override it.
	 */
	protected void handleLoginSuccess(Object response) {
		Log.i(activity.logTag, "QQ Login Success");
	}
	
}
