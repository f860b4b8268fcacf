/*
 * Handles the reply to the check of whether the logging-in user exists on the server. Failures
 * close the dialog and toast the generic failure. On success "rt" "12" opens SexSelectActivity.
 * "1" stores uid and sex in SharedState and local data, calls WebHelper.login, sends a broadcast
 * and opens MainActivity. Any other value toasts the server's "rd". Both navigation branches
 * finish the login screen.
 */
package com.mm.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.main.MainActivity;
import com.mm.utils.AppDataUtils;
import com.mm.utils.SharedState;
import com.mm.web.WebHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginUserCheckCallback extends JsonHttpResponseHandler {
	final LoginModeActivity activity;
	
	LoginUserCheckCallback (LoginModeActivity activity) {this.activity = activity;}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String s,Throwable throwable) {
		super.onFailure(statusCode, headers, s, throwable);
		Log.i(activity.logTag, "查看此登陆用户是否存在后台  失败--statusCode:" + statusCode);
		// The dialog is dismissed before the toast in both failure overloads.
		activity.progressDialog.dismissProgress();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject json) {
		super.onFailure(statusCode, headers, throwable, json);
		Log.i(activity.logTag, "查看此登陆用户是否存在后台  失败--statusCode:" + statusCode);
		activity.progressDialog.dismissProgress();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject arg2) {
		super.onSuccess(statusCode, headers, arg2);
		Log.d(activity.logTag, "查看此登陆用户是否存在后台:" + arg2);
		// The success message is set before "rt" is read, so it appears even when the reply
		// carries an error code.
		activity.progressDialog.setProgressMessage(activity.getString(R.string.web_progress_update_success));
		try {
			String rtValue = arg2.getString("rt");
			if(rtValue.equals("12")){
				Intent intent=new Intent(activity,SexSelectActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}else if(rtValue.equals("1")){
				String uid = null;
				// sex defaults to 1 and uid to null. If "uid" parses but "sex" throws, uid is
				// kept, SharedState is left unchanged, and sex 1 is saved below.
				int sex = 1;
				try {
					uid = arg2.getString("uid");
					sex = arg2.getInt("sex");
					SharedState.userModel.setSex(sex);
					SharedState.userModel.setUid(uid);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Local user info is saved only when uid was read, but WebHelper.login below runs
				// in both cases.
				if(uid == null){
					Log.e(activity.logTag, "----------uid: null");
				} else {
					AppDataUtils.saveUserInfo(activity, uid, sex, "");
				}
				WebHelper.login(activity, uid, activity.logTag, true);
				// The broadcast is sent before MainActivity starts, so receivers registered for
				// this action get it first.
				Intent broadcast = new Intent();
				broadcast.setAction("MIANMIAN_CHANGE_SEX_BROADCAST");
				activity.sendBroadcast(broadcast);
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}else{
				Toast.makeText(activity, arg2.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after every branch, including those that already called finish().
		activity.progressDialog.dismissProgress();
	}	
	
}
