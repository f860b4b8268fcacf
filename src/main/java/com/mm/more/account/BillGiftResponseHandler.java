/*
 * Fills the activity's billData from a super-gift bill detail reply and then redraws the screen
 * through bindData. When "rt" is "1", it reads the addresses, times, gift name, phone, postcode,
 * name and second type as strings, and be, num, odid, st and sgid as ints. Any other rt shows the
 * server's "rd" text as a toast.
 */
package com.mm.more.account;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BillGiftResponseHandler extends JsonHttpResponseHandler {

	final BillGiftActivity activity;

	BillGiftResponseHandler(BillGiftActivity activity) {
		this.activity = activity;
	}

	/**
	 * Error overloads only log and toast. bindData is not called.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag, "获取超级礼品账单详情 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag, "获取超级礼品账单详情 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		// 服务器返回数据：
		Log.d(activity.tag, "获取超级礼品账单详情:----" + response);
		try {
			// A missing "rt" goes to the outer catch with no toast, and bindData still runs
			// afterwards.
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.tag, "获取超级礼品账单详情成功" );
				// The inner catch stops at the first missing or unconvertible key. Fields already
				// set stay, and bindData still runs.
				try {
					// Fields are set in this order. For example, if "num" is absent, address1, be,
					// address2, time3 and giftName take the new values and every later field keeps
					// its earlier value.
					activity.billData.setAddress1(response.getString("add1"));
					activity.billData.setBe(response.getInt("be"));
					activity.billData.setAddress2(response.getString("add2"));
					activity.billData.setTime3(response.getString("tm3"));
					activity.billData.setGiftName(response.getString("gn"));
					activity.billData.setNum(response.getInt("num"));
					activity.billData.setTime2(response.getString("tm2"));
					activity.billData.setOrderId(response.getInt("odid"));
					activity.billData.setPhone(response.getString("ph"));
					activity.billData.setPostcode(response.getString("pc"));
					activity.billData.setName(response.getString("nm"));
					activity.billData.setState(response.getInt("st"));
					activity.billData.setTime1(response.getString("tm1"));
					activity.billData.setType2(response.getString("tp2"));
					activity.billData.setSgid(response.getInt("sgid"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A missing "rd" throws to the outer catch, so nothing is shown.
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Called on every success callback, whether rt was "1", some other code, or a JSON error
		// was caught.
		activity.bindData();
	}
}
