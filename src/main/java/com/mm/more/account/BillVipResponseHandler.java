/*
 * Fills the activity's billData from a VIP bill detail reply and then calls bindData. When "rt" is
 * the string "1", fifteen keys, including the order id, state and three times, are read as strings
 * into billData. Any other rt shows the server's "rd" text as a toast.
 */
package com.mm.more.account;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BillVipResponseHandler extends JsonHttpResponseHandler {

	final BillVipActivity activity;

	BillVipResponseHandler(BillVipActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both failure overloads log the status code and show a generic failure toast. They leave
	 * billData alone and do not call bindData, so the screen keeps what it last showed.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag, "获取充值账单详情 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag, "获取充值账单详情 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		// 服务器返回数据：
		Log.d(activity.tag, "获取充值账单详情:----" + response);
		try {
			// A missing "rt" goes straight to the catch, with no toast.
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.tag, "获取充值账单详情成功" );
				// A missing key throws at its setter and skips every later one, so billData can
				// mix this reply's values with older ones.
				activity.billData.setBe(response.getString("be"));
				activity.billData.setCh(response.getString("ch"));
				activity.billData.setType2(response.getString("tp2"));
				activity.billData.setBd(response.getString("bd"));
				activity.billData.setPn(response.getString("pn"));
				activity.billData.setType1(response.getString("tp1"));
				activity.billData.setMt(response.getString("mt"));
				activity.billData.setUserId(response.getString("uid"));
				activity.billData.setVt2(response.getString("vt2"));
				activity.billData.setVt1(response.getString("vt1"));
				activity.billData.setOrderId(response.getString("odid"));
				activity.billData.setState(response.getString("st"));
				activity.billData.setTime1(response.getString("tm1"));
				activity.billData.setTime2(response.getString("tm2"));
				activity.billData.setTime3(response.getString("tm3"));
			} else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after each success callback regardless of rt or any caught exception.
		activity.bindData();
	}
}
