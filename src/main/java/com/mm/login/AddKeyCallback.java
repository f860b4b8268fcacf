/*
 * Handles the server reply to the add-key request sent from PasswordActivity. Both failure
 * overloads log the status code, show the generic update-failure toast and close the progress
 * dialog. On success "rt" is read: "1" shows the server's "rd" text, sets result 10001 and
 * finishes the activity, while any other value only shows "rd".
 */
package com.mm.login;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddKeyCallback extends JsonHttpResponseHandler {
	/**
	 * Supplies the logTag, progressDialog and lifecycle calls that every callback method here
	 * uses.
	 */
	final PasswordActivity activity;
	
	AddKeyCallback (PasswordActivity activity) {this.activity = activity;}

	@Override
	public void onFailure(int code, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.d(activity.logTag, "增加密钥失败 ---statusCode=" + code);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismissProgress();
	}

	@Override
	public void onFailure(int code, Header[] arg1, Throwable arg2, JSONObject arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.d(activity.logTag, "增加密钥失败 ---statusCode=" + code);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismissProgress();
	}

	@Override
	public void onSuccess(int code, Header[] arg1, JSONObject arg2) {
		super.onSuccess(code, arg1, arg2);
		Log.d(activity.logTag, "增加密钥:----" + arg2);
		try {
			String rtValue = arg2.getString("rt");
			// rt is compared as a string, and org.json's getString also turns a numeric 1 in the
			// reply into "1".
			if(rtValue.equals("1")){				
				Log.d(activity.logTag, "增加密钥成功");
				Toast.makeText(activity, arg2.getString("rd"), Toast.LENGTH_SHORT).show();
				activity.setResult(10001);
				activity.finish();
	        }else{			        	
	        	Toast.makeText(activity, arg2.getString("rd"), Toast.LENGTH_SHORT).show();
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the dialog closes even when "rt" or "rd" is missing and
		// the JSONException is only printed.
		activity.progressDialog.dismissProgress();
	}
}
