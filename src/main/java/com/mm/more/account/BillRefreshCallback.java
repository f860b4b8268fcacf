/*
 * Handles the server reply for a full reload of BillActivity's bill list. With rt "1" it clears
 * dataList and refills it from the dl array. With rt "99" it shows the empty text if no bills are
 * held, and otherwise it shows the server's rd message. The page counter and pull-to-load are then
 * set from the list size.
 */
package com.mm.more.account;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.BillItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillRefreshCallback extends JsonHttpResponseHandler {
	final BillActivity activity;
	private final boolean showEmpty;

	/**
	 * showEmpty controls only whether a failed request makes loadFailText visible.
	 */
	BillRefreshCallback(BillActivity activity, boolean showEmpty) {
		this.activity = activity;
		this.showEmpty = showEmpty;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.logTag, "刷新账单列表失败 statusCode=" + statusCode);

		activity.stopRefreshing(activity.getString(R.string.xlistview_header_finish_err_txt));

		activity.progressBar.setVisibility(View.GONE);
		if (showEmpty) {
			activity.loadFailText.setVisibility(View.VISIBLE);
		}
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.logTag, "刷新账单列表失败 statusCode=" + statusCode);

		activity.stopRefreshing(activity.getString(R.string.xlistview_header_finish_err_txt));

		activity.progressBar.setVisibility(View.GONE);
		if (showEmpty) {
			activity.loadFailText.setVisibility(View.VISIBLE);
		}
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// currentPage is reset to 1 before parsing and is raised to 2 below only if a full page
		// arrived.
		activity.currentPage = 1;
		Log.d(activity.logTag, "刷新账单列表:----" + response);
		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.logTag, "刷新账单列表成功");
				// The list is cleared only for rt "1"; with "99" or an error code, the old items
				// stay on screen.
				activity.dataList.clear();

				JSONArray jsonArray = null;
				try {
					jsonArray = response.getJSONArray("dl");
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
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The empty text is hidden only when the new list has items; an rt "1" reply with
				// an empty dl changes neither view.
				if (activity.dataList.size() != 0) {
					activity.emptyText.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
			} else if (rt.equals("99")) {
				if (activity.dataList.size() == 0) {
					activity.emptyText.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// a short page means there is nothing more to load
		if (activity.dataList.size() < activity.pageSize) {
			activity.listView.setPullLoadEnable(false);
		} else {
			// For example, with pageSize 10 and 10 bills loaded, currentPage goes from 1 to 2 and
			// pull-to-load is enabled; with 7 bills it stays at 1 and loading more is disabled.
			activity.currentPage = activity.currentPage + 1;
			activity.listView.setPullLoadEnable(true);
		}

		// This runs whatever rt was, so it also hides the progress bar and redraws the list.
		activity.stopRefreshing(activity.getString(R.string.xlistview_header_finish_txt));
		activity.progressBar.setVisibility(View.GONE);
		activity.adapter.notifyDataSetChanged();

	}

}
