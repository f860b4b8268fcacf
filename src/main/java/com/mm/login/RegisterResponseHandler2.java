/*
 * Processes the server's reply to the registration request sent from SexSelectActivity. Both
 * failure callbacks show an error toast, dismiss the activity's progress dialog and log the status
 * code. On success, an "rt" of "1" stores the returned uid and sd in SharedState.userModel, logs
 * in, saves the user info, broadcasts the sex change and replaces the activity with MainActivity.
 * Any other "rt" shows the server's "rd" text as a toast.
 */
package com.mm.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.main.MainActivity;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;
import com.mm.web.WebHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler2 extends JsonHttpResponseHandler {
	final SexSelectActivity activity;
	RegisterResponseHandler2(SexSelectActivity a){
		this.activity=a;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Toast.makeText(activity, "错误", Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
		Log.e(activity.logTag,
				"注册后服务器返回的信息:----statusCode:" + statusCode);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(activity, "错误", Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
		Log.e(activity.logTag,
				"注册后服务器返回的信息:----statusCode:" + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if(AppHelper.initialized)
			Log.d(activity.logTag, "注册后服务器返回的信息:----" + response);
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.logTag, "注册用户成功");

				String uid="";
				// If "uid" or "sd" is missing, the exception is only printed and the steps below
				// still run. Because "sd" is read after "uid", a missing uid leaves uid as the
				// empty string and also skips setSd.
				try{
					uid=response.getString("uid");
					SharedState.userModel.setSd(response.getString("sd"));
				}catch(JSONException e){
					e.printStackTrace();
				}

				// This is set before MainActivity starts because MainActivity.initViews shows its
				// guide overlay only while this flag is true.
				AppHelper.shareEnabled=true;
				WebHelper.login(activity, uid, activity.logTag, false);
				SharedState.userModel.setUid(uid);
				AppDataUtils.saveUserInfo(activity, uid, SharedState.userModel.getSex(), SharedState.userModel.getAccount());
				activity.sendBroadcast(new Intent("MIANMIAN_CHANGE_SEX_BROADCAST"));

				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				String tips = response.getString("rd");
				Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits after the try/catch, so a JSONException from reading "rt" or "rd" still closes
		// the dialog, whichever branch ran.
		activity.progressDialog.dismiss();
	}
}
