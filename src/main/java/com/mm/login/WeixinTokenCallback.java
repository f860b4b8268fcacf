/*
 * Handles the Weixin access-token reply. Success stores access_token on the activity and openid in
 * AppHelper.appKey, then asks the activity for the Weixin user info. Failures log the status and
 * close the progress dialog.
 */
package com.mm.login;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.utils.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求微信token
 */
class WeixinTokenCallback extends JsonHttpResponseHandler {
	final LoginModeActivity activity;
	
	WeixinTokenCallback (LoginModeActivity activity) {this.activity = activity;}
	
	@Override
	public void onFailure(int code, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.i(activity.logTag, "获取微信access_token失败--" + code);
		// Neither failure path shows a toast; the dialog is closed without any message.
		activity.progressDialog.dismissProgress();
	}

	@Override
	public void onFailure(int code, Header[] arg1, Throwable arg2, JSONObject arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.i(activity.logTag, "获取微信access_token失败--" + code);
		activity.progressDialog.dismissProgress();
	}

	@Override
	public void onSuccess(int code, Header[] arg1, JSONObject arg2) {
		super.onSuccess(code, arg1, arg2);
		try {
			// accessToken is stored before requestWeixinUserInfo, which takes no arguments. If
			// either key is missing, that request is skipped and this method leaves the progress
			// dialog open.
			activity.accessToken = arg2.getString("access_token");
			AppHelper.appKey = arg2.getString("openid");
			activity.requestWeixinUserInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
