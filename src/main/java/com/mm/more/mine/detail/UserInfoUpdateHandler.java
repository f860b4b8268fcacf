/*
 * Handles the reply to saving one profile field, given as a key and its new value. When rt is "1",
 * the key picks the matching setter on SharedState.settingsModel, so the shared model holds the
 * value only after the server accepts it, and then refreshInfo2 redraws the fragment. Other rt
 * values and HTTP failures show a toast instead. Toasts are skipped when the fragment has no
 * activity.
 */
package com.mm.more.mine.detail;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息的处理类
 */
class UserInfoUpdateHandler extends JsonHttpResponseHandler {

	/**
	 * Field name sent to the server; onSuccess compares it against seven known keys.
	 */
	private final String key;
	/**
	 * New value for that field; it is written into the model only on success.
	 */
	private final String value;
	
	final MineDetailFragment fragment;

	UserInfoUpdateHandler(MineDetailFragment fragment, String key, String value) {
		super();
		this.fragment = fragment;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.TAG, "更新用户信息失败 key=" + key + "---value=" + value
				+ "---statusCode=" + statusCode);
		// getActivity returns null once the fragment is detached, and without an activity there is
		// no context for the toast.
		if (fragment.getActivity() != null)
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.TAG, "更新用户信息失败 key=" + key + "---value=" + value
				+ "---statusCode=" + statusCode);
		if (fragment.getActivity() != null)
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject errorResponse) {
		super.onSuccess(statusCode, headers, errorResponse);
		Log.d(fragment.TAG, "更新用户信息:----" + errorResponse);
		try {
			String rt = errorResponse.getString("rt");
			if (rt.equals("1")) {
				Log.d(fragment.TAG, "更新用户信息成功 key=" + key);
				// Each key updates one field; for example, "lgg" with "A,B" calls
				// setLanguage("A,B"). An unknown key updates nothing, but refreshInfo2 still runs.
				if (key.equals("lvst")) {
					SharedState.settingsModel.setLove(value);
				} else if (key.equals("lvsex")) {
					SharedState.settingsModel.setSexDirection(value);
				} else if (key.equals("lks")) {
					SharedState.settingsModel.setLook(value);
				} else if (key.equals("lst")) {
					SharedState.settingsModel.setLive(value);
				} else if (key.equals("est")) {
					SharedState.settingsModel.setEducation(value);
				} else if (key.equals("lgg")) {
					SharedState.settingsModel.setLanguage(value);
				} else if (key.equals("tc")) {
					SharedState.settingsModel.setTopic(value);
				}
				fragment.refreshInfo2();
			} else {
				// The same detach guard as in onFailure, since the reply can arrive after the
				// fragment has left its activity.
				if (fragment.getActivity() != null)
					Toast
							.makeText(fragment.getActivity(),
									errorResponse.getString("rd"),
									Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply without "rt" or "rd" ends here with no toast and no change to the model.
			e.printStackTrace();
		}
	}

}
