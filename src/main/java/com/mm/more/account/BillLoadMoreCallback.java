/*
 * Handles the server reply for the next page of bills and appends it to BillActivity's list. With
 * rt "1", each entry of the dl array becomes a BillItem added to dataList. With rt "99" there are
 * no more pages, and any other rt shows the server's rd message. Both failure overloads stop the
 * refresh header with an error text and show a toast.
 */
package com.mm.more.account;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.BillItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillLoadMoreCallback extends JsonHttpResponseHandler {
	final BillActivity activity;

	BillLoadMoreCallback(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.logTag, "加载更多账单列表失败 statusCode=" + statusCode);

		activity.stopRefreshing(activity.getString(R.string.xlistview_header_finish_err_txt));

		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.logTag, "加载更多账单列表失败 statusCode=" + statusCode);

		activity.stopRefreshing(activity.getString(R.string.xlistview_header_finish_err_txt));

		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.logTag, "加载更多账单列表:----" + response);
		try {
			// A missing rt key throws a JSONException, which is caught below, so the refresh still
			// stops and the adapter is still notified.
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.logTag, "加载更多账单列表成功");
				JSONArray jsonArray = null;
				try {
					jsonArray = response.getJSONArray("dl");
					// A missing tp2, tm1, st, odid or be key throws and ends the loop; items
					// already added stay in dataList and currentPage is not advanced.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						BillItem item = new BillItem();
						item.setType(jsonObject.getString("tp2"));
						item.setTime(jsonObject.getString("tm1"));
						item.setStatus(jsonObject.getInt("st"));
						item.setOrderId(jsonObject.getString("odid"));
						item.setBean(jsonObject.getString("be"));
						if (jsonObject.has("gn")) {
							item.setGiftName(jsonObject.getString("gn"));
						}
						if (jsonObject.has("spgfid")) {
							item.setSuperGiftId(jsonObject.getString("spgfid"));
						}
						if (jsonObject.has("pc")) {
							item.setPc(jsonObject.getString("pc"));
						}
						if (jsonObject.has("mt")) {
							item.setMt(jsonObject.getString("mt"));
						}
						activity.dataList.add(item);
					}
					// currentPage advances only when the page had entries, so an empty dl requests
					// the same page next time.
					if (jsonArray.length() != 0) {
						activity.currentPage = activity.currentPage + 1;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (rt.equals("99")) {
				// Turns off pull-to-load so that no further pages are requested.
				activity.listView.setPullLoadEnable(false);
				Toast.makeText(activity, activity.getString(R.string.web_progress_update_list_all), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs after every branch, so the loading header always stops and the list redraws
		// with any newly added items.
		activity.stopRefreshing(activity.getString(R.string.xlistview_header_finish_txt));
		activity.adapter.notifyDataSetChanged();
	}

}
