/*
 * Fills the activity's billData from a withdrawal bill detail reply and then calls bindData. When
 * "rt" is "1", it reads bn, the three times, phone, name and tp2 as strings, and be, odid, st and
 * tp1 as ints. ob and br are read only if present. Any other rt shows the server's "rd" text as a
 * toast.
 */
package com.mm.more.account;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BillWithdrawResponseHandler extends JsonHttpResponseHandler {

	final BillWithdrawActivity activity;

	BillWithdrawResponseHandler(BillWithdrawActivity activity) {
		this.activity = activity;
	}

	/**
	 * The error overloads only log and toast. bindData is skipped.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag, "获取提现账单详情 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag, "获取提现账单详情 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		// 服务器返回数据：
		Log.d(activity.tag, "获取提现账单详情:----" + response);
		try {
			// A missing "rt" goes to the outer catch, so no toast is shown, and bindData still
			// runs.
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.tag, "获取提现账单详情成功" );
				// The first missing or unconvertible key ends the inner try. Fields already set
				// stay, and bindData still runs.
				try {
					// Setters run in this order. For example, if "st" is absent, bn through name
					// are updated while time1, both types, ob and br keep their earlier values.
					activity.billData.setBn(response.getString("bn"));
					activity.billData.setBe(response.getInt("be"));
					activity.billData.setTime3(response.getString("tm3"));
					activity.billData.setTime2(response.getString("tm2"));
					activity.billData.setOrderId(response.getInt("odid"));
					activity.billData.setPhone(response.getString("ph"));
					activity.billData.setName(response.getString("nm"));
					activity.billData.setState(response.getInt("st"));
					activity.billData.setTime1(response.getString("tm1"));
					activity.billData.setType2(response.getString("tp2"));
					activity.billData.setType1(response.getInt("tp1"));
					// Checked with has, so a reply without ob or br does not throw. When a key is
					// absent, billData keeps whatever value it held before.
					if (response.has("ob")) {
						activity.billData.setOb(response.getString("ob")); 
					}
					if (response.has("br")) {
						activity.billData.setBr(response.getString("br"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A missing "rd" throws to the outer catch instead of showing a toast.
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs after every success callback, even when rt is not "1" or a JSON error was caught.
		activity.bindData();
	}
}
