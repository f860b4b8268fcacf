/*
 * Processes the reply to MainActivity.fetchCallerInfo, which asks the server for the caller's
 * profile on an incoming call. When "rt" is "1", it fills a new MatchInfo in
 * activity.videoUserInfo, taking the uid from the constructor and every other field from the
 * response. It then posts message 1 so that MainMessageHandler opens VedioChattingActivity.
 * Failures log the status code and toast the update-failed string, and any other "rt" toasts the
 * server's "rd" text.
 */
package com.mm.main;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.MatchInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CallerInfoResponseHandler extends JsonHttpResponseHandler {
	final MainActivity activity;
	/**
	 * The uid is kept from the request because the reply is not read for one; it becomes the
	 * MatchInfo's uid.
	 */
	private final String callerUid;
	CallerInfoResponseHandler(MainActivity a,String callerUid){
		this.activity=a;
		this.callerUid=callerUid;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag3, "普通被叫得到主叫的用户信息 结果失败 statusCode:"
				+ statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag3, "普通被叫得到主叫的用户信息 结果失败 statusCode:"
				+ statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.tag3, "普通被叫得到主叫的用户信息：" + response);
		try {
			if (response.getString("rt").equals("1")) {
				// The field is replaced before any key is read. A missing key therefore throws
				// midway, leaves a partly filled MatchInfo on the activity and skips message 1, so
				// no chat screen opens.
				activity.videoUserInfo = new MatchInfo();
				activity.videoUserInfo.setUid(callerUid);
				activity.videoUserInfo.setNick(response.getString("nick"));
				activity.videoUserInfo.setSex(response.getString("sex"));
				activity.videoUserInfo.setUpic1(response.getString("upic1"));
				activity.videoUserInfo.setAd(response.getString("ad"));
				activity.videoUserInfo.setTags(response.getString("tags"));
				activity.videoUserInfo.setTc(response.getString("tc"));

				activity.videoUserInfo.setTc1(response.getString("tc1"));
				activity.videoUserInfo.setSta1(response.getString("sta1"));
				activity.videoUserInfo.setSta2(response.getString("sta2"));
				
				activity.handler.sendEmptyMessage(1);

			} else {
				String tips = response.getString("rd");
				Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
