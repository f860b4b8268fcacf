/*
 * Handles the WaitRandomActivity reply that carries the matched partner's details. Either failure
 * overload logs the status, toasts web_update_fail and finishes the activity. When rt is "1", it
 * copies the body into partnerUid, matchNumber, matchKey, stunServer and a new MatchInfo. It then
 * calls requestMatchAsync, so those fields are set before that call.
 */
package com.mm.mianmian;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.MatchInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MatchInfoResponseHandler extends JsonHttpResponseHandler {

	final WaitRandomActivity activity;

	MatchInfoResponseHandler(WaitRandomActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		 Log.d(activity.TAG, "随机匹配并且获得用户信息失败 statusCode=" + statusCode);
		 Toast.makeText(activity,
		 activity.getString(R.string.web_update_fail),
		 Toast.LENGTH_SHORT)
		 .show();
		 activity.finish();

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "随机匹配并且获得用户信息失败 statusCode="
				+ statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();

		activity.finish();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		 Log.d(activity.TAG, "随机匹配并且获得用户信息:----" + response);

		

		try {

			// Any rt other than "1" does nothing: there is no toast, and the activity stays open.
			if ((response.getString("rt")).equals("1")) {

				Log.d(activity.TAG, "随机匹配并且获得用户信息成功");

				activity.partnerUid = response.getString("uid");

				// di must be a decimal integer string, for example "7" gives 7. The catch below
				// covers only JSONException.
				activity.matchNumber = Integer.parseInt(response
						.getString("di"));

				activity.matchKey = response.getString("key");
				activity.stunServer = response.getString("stun");

				// getString throws at the first missing key. A reply without any of these fields
				// leaves matchInfo partly filled and requestMatchAsync never runs.
				activity.matchInfo = new MatchInfo();

				activity.matchInfo.setDi(response.getString("di"));
				activity.matchInfo.setKey(response.getString("key"));
				activity.matchInfo.setSipIp(response.getString("sipip"));
				activity.matchInfo.setStun(response.getString("stun"));
				activity.matchInfo.setTime(response.getString("time"));

				activity.matchInfo.setUid(response.getString("uid"));
				activity.matchInfo.setNick(response.getString("nick"));
				activity.matchInfo.setSex(response.getString("sex"));
				activity.matchInfo.setUpic1(response.getString("upic1"));
				activity.matchInfo.setAd(response.getString("ad"));
				activity.matchInfo.setTags(response.getString("tags"));

				activity.matchInfo.setTc(response.getString("tc"));
				activity.matchInfo.setTc1(response.getString("tc1"));
				activity.matchInfo.setSta1(response.getString("sta1"));
				activity.matchInfo.setSta2(response.getString("sta2"));

				Log.i("", "++++++++ 匹配成功，调用noticeBG +++++++");

				activity.requestMatchAsync();

			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

}
