/*
 * Handles the reply to the request that changes the password of a phone-login account, sent from
 * PasswordActivity. It follows the same path as the key callbacks but also sets the progress
 * dialog message to the fail or success string. On "rt" equal to "1" it toasts the server's "rd",
 * sets result 10001 and finishes the activity. Any other "rt" only toasts "rd".
 */
package com.mm.login;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePhonePasswordCallback extends JsonHttpResponseHandler {
	/**
	 * Owner of the progress dialog, the log tag and the result/finish calls used below.
	 */
	final PasswordActivity activity;
	
	ChangePhonePasswordCallback (PasswordActivity activity) {this.activity = activity;}
	
	@Override
	public void onFailure(int code, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.d(activity.logTag, "修改使用手机登陆的密码失败 ---statusCode=" + code);
		// The message is set just before dismissProgress, so it is visible only until the dialog
		// closes on the next line.
		activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismissProgress();
	}

	@Override
	public void onFailure(int code, Header[] arg1, Throwable arg2, JSONObject arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.d(activity.logTag, "修改使用手机登陆的密码失败 ---statusCode=" + code);
		activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismissProgress();
	}

	@Override
	public void onSuccess(int code, Header[] arg1, JSONObject arg2) {
		super.onSuccess(code, arg1, arg2);
		Log.d(activity.logTag, "修改使用手机登陆的密码:----" + arg2);
		try {
			String rtValue = arg2.getString("rt");
			if(rtValue.equals("1")){				
				Log.d(activity.logTag, "修改使用手机登陆的密码成功");
				// The success message is set only in the "1" branch, and the dialog is dismissed
				// below either way.
				activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_update_success));
				Toast.makeText(activity, arg2.getString("rd"), Toast.LENGTH_SHORT).show();
				activity.setResult(10001);
				activity.finish();
	        }else{			        	
	        	Toast.makeText(activity, arg2.getString("rd"), Toast.LENGTH_SHORT).show();
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on every success path, including a JSON parse error, so the dialog never stays
		// open after a reply.
		activity.progressDialog.dismissProgress();
	}
}
