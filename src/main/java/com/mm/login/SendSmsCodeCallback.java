/*
 * Handles the reply to the SMS-code request from PhoneRegisterActivity. On "rt" "1" it opens
 * SeccodeActivity for a result with request code 10001, passing the entered phone number and the
 * current pw_mode. Any other code toasts the server's "rd". Every reply, both network failures
 * included, dismisses the dialog and makes the next button clickable again.
 */
package com.mm.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendSmsCodeCallback extends JsonHttpResponseHandler {
	final PhoneRegisterActivity activity;
	
	SendSmsCodeCallback (PhoneRegisterActivity activity) {this.activity = activity;}
	
	@Override
	public void onFailure(int code, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.d(activity.logTag, "发送短信验证码失败 ---statusCode=" + code);
		activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismissProgress();
		// Undoes the setClickable(false) done in PhoneRegisterClickListener, so the user can
		// retry.
		activity.nextButton.setClickable(true);
	}

	@Override
	public void onFailure(int code, Header[] arg1, Throwable arg2, JSONObject arg3) {
		super.onFailure(code, arg1, arg2, arg3);
		Log.d(activity.logTag, "发送短信验证码失败 ---statusCode=" + code);
		activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismissProgress();
		activity.nextButton.setClickable(true);
	}

	@Override
	public void onSuccess(int code, Header[] arg1, JSONObject arg2) {
		super.onSuccess(code, arg1, arg2);
		Log.d(activity.logTag, "发送短信验证码:----" + arg2);
		try {
			String rtValue = arg2.getString("rt");
			if(rtValue.equals("1")){
				Log.d(activity.logTag, "发送短信验证码成功");
				activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_update_success));			
				Intent intent = new Intent(activity, SeccodeActivity.class);
				// The number is read again from the field, so it is the text present when the
				// reply arrives.
				intent.putExtra("phone_number", activity.phoneEdit.getText().toString());
				intent.putExtra("pw_mode", activity.pwMode);
				// startActivityForResult keeps this screen open under request code 10001, unlike
				// the callbacks that call finish().
				activity.startActivityForResult(intent, 10001);
			}else{			        	
				Toast.makeText(activity, arg2.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismissProgress();
		// Also reached after a parse error, so the button is never left disabled.
		activity.nextButton.setClickable(true);
	}
}
