/*
 * Applies a profile change to the screen after the server accepts it. The handler is built with a
 * type code and the parameter map sent in the request. On an "rt" of "1", it copies the matching
 * values into EditInfoActivity's views and SharedState.userModel: type "1" is province and city,
 * "2" is nickname and "3" is sex. Other codes show an error toast, with a dedicated message for
 * code "28" on a sex change. All three callbacks dismiss the activity's loading dialog.
 */
package com.mm.more.setting;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.SharedState;
import com.mm.welcome.StartActivity;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EditInfoUpdateHandler extends JsonHttpResponseHandler {
	final EditInfoActivity activity;
	/**
	 * Chooses which profile field this reply updates. It must agree with the keys placed in
	 * params.
	 */
	private final String type;
	/**
	 * Raw map whose "pro", "city", "nick" and "sex" entries are cast to String when read, so the
	 * caller must store String values under those keys.
	 */
	private final HashMap params;

	EditInfoUpdateHandler(EditInfoActivity activity, String type,
			HashMap params) {
		this.activity = activity;
		this.type = type;
		this.params = params;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.TAG, "更新用户信息:----" + response);
		try {
			String result = response.getString("rt");
			if (result.equals("1")) {
				if (type.equals("1")) {
					// Province and city are joined with a single space. For example, pro
					// "Guangdong" and city "Shenzhen" display as "Guangdong Shenzhen".
					activity.positionView.setText((String) params.get("pro")
							+ " " + (String) params.get("city"));
					SharedState.userModel.setProvince((String) params.get("pro"));
					SharedState.userModel.setCity((String) params.get("city"));
				} else if (type.equals("2")) {
					activity.nameView.setText((CharSequence) params.get("nick"));
					SharedState.userModel.setNickname((String) params.get("nick"));
				} else if (type.equals("3")) {
					// Sex arrives as a string. "0" becomes male and int 0, and anything else
					// becomes female and int 1. The new value is saved both in the model and
					// through AppDataUtils.saveUserInfo, together with the current uid and
					// account.
					if (((String) params.get("sex")).equals("0")) {
						activity.sexView.setText(activity.getResources()
								.getString(R.string.male));
						SharedState.userModel.setSex(0);
						AppDataUtils.saveUserInfo(activity,
								SharedState.userModel.getUid(), 0,
								SharedState.userModel.getAccount());
					} else {
						activity.sexView.setText(activity.getResources()
								.getString(R.string.female));
						SharedState.userModel.setSex(1);
						AppDataUtils.saveUserInfo(activity,
								SharedState.userModel.getUid(), 1,
								SharedState.userModel.getAccount());
					}

					// After a sex change, an "MIANMIAN_CHANGE_SEX_BROADCAST" broadcast goes to
					// registered receivers, and then StartActivity is launched.
					Intent intent = new Intent();
					intent.setAction("MIANMIAN_CHANGE_SEX_BROADCAST");
					activity.sendBroadcast(intent);

					Intent intent2 = new Intent(activity, StartActivity.class);				
					activity.startActivity(intent2);
				}
				Log.d(activity.TAG, "更新用户信息成功 type=" + type);
				// The success message is set here and then replaced by the dismissal at the end of
				// onSuccess.
				activity.loadingDialog.setMessage(activity
						.getString(R.string.web_progress_update_success));

			} else if (result.equals("28") && type.equals("3")) {
				Toast.makeText(activity, "修改用户性别次数已超过上限",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, response.getString("rd"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every branch, including a JSON parse error, so the dialog never stays open
		// after a success callback.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "更新用户信息失败 type=" + type + "---statusCode="
				+ statusCode);
		activity.loadingDialog.setMessage(activity
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "更新用户信息失败 type=" + type + "---statusCode="
				+ statusCode);
		activity.loadingDialog.setMessage(activity
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}
}
