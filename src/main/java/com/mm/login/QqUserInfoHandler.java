/*
 * Handles the QQ user-info reply for LoginModeActivity. On success it copies the nickname into
 * SharedState.userModel and then calls requestOpenIdLogin. Both failure overloads log the status
 * code and dismiss the shared progress dialog.
 */
package com.mm.login;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoHandler extends JsonHttpResponseHandler{

	final LoginModeActivity activity;
	
	QqUserInfoHandler(LoginModeActivity acti){
		activity = acti;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);
		Log.i(activity.logTag, "获取QQ信息失败---" + statusCode);
		activity.progressDialog.dismissProgress();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse){
		super.onFailure(statusCode, headers, error, errorResponse);
		Log.i(activity.logTag, "获取QQ信息失败---" + statusCode);
		activity.progressDialog.dismissProgress();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// requestOpenIdLogin sits inside the try, so a reply without nickname skips the login
			// check and leaves the dialog up.
			SharedState.userModel.setNick(response.getString("nickname"));
			activity.requestOpenIdLogin();
		}catch (JSONException e){
			e.printStackTrace();
		}
		Log.d(activity.logTag, "QQ返回信息:---------" + response);
	}
	
}
