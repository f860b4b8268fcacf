/*
 * Handles the reply to SettingActivity.checkPasswordKey, which asks the server whether a password
 * key has been set. When "rt" is "1", it opens PhoneRegisterActivity in one of two modes chosen by
 * "rs". Any other code shows the server's "rd" message. Each callback ends by dismissing the
 * progress dialog that checkPasswordKey showed before posting.
 */
package com.mm.more.setting;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.login.PhoneRegisterActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CheckPwKeyHandler extends JsonHttpResponseHandler {
	final SettingActivity activity;

	CheckPwKeyHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.tag, "查询是否有设定过密钥:----" + response);
		try {
			String result = response.getString("rt");
			if (result.equals("1")) {
				Log.d(activity.tag, "查询是否有设定过密钥成功");
				// An "rs" of "0" is treated as no key set, so the screen opens in "add_key" mode.
				// Any other value, such as "1", opens it in "modify_key" mode.
				if ("0".equals(response.getString("rs"))) {
					// 此处添加跳转到首次设置密钥机制的页面
					Intent intent = new Intent(activity, PhoneRegisterActivity.class);
					// The "pw_mode" extra is the only thing that differs between the two branches.
					intent.putExtra("pw_mode", "add_key");
					activity.startActivity(intent);
				} else {
					// 此处添加跳转到修改密钥机制的页面
					Intent intent = new Intent(activity, PhoneRegisterActivity.class);
					intent.putExtra("pw_mode", "modify_key");
					activity.startActivity(intent);
				}
			} else {
				Toast.makeText(activity, response.getString("rd"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try, so a reply missing "rt", "rs" or "rd" still closes the dialog.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag, "查询是否有设定过密钥失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}

	/**
	 * Same handling as the string-body overload, for failures that return a JSON body.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag, "查询是否有设定过密钥失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}
}
