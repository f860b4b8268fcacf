/*
 * Appends the next page of followed users to focusList in reply to FocusActivity.loadPage. On rt
 * "1", each "dl" entry becomes a FollowUser marked followed. rt "99" turns load-more off, and any
 * other rt shows "rd". A success reply always ends the spinners and redraws the list. Both failure
 * overloads end the spinners with the error hint and a toast.
 */
package com.mm.more.focus;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FollowUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreFocusCallback extends JsonHttpResponseHandler {
	final FocusActivity activity;

	LoadMoreFocusCallback(FocusActivity enclosing) {
		this.activity = enclosing;
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, String responseString, Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);
		Log.d(this.activity.logTag,
				"加载更多关注列表失败 statusCode=" + statusCode);
		this.activity.finishRefresh(this.activity
				.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(this.activity,
				this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);
		Log.d(this.activity.logTag,
				"加载更多关注列表失败 statusCode=" + statusCode);
		this.activity.finishRefresh(this.activity
				.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(this.activity,
				this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode,
			Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(this.activity.logTag,
				"加载更多关注列表:----" + response);
		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(this.activity.logTag, "加载更多关注列表成功");
				// Entries parsed before a JSON error stay in the list, and page then does not
				// advance.
				try {
					JSONObject li = null;
					JSONArray dl = response.getJSONArray("dl");
					for (int i = 0; i < dl.length(); ++i) {
						li = dl.getJSONObject(i);
						FollowUser item = new FollowUser();
						item.setUserId(li.getString("uid2"));
						item.setNick(li.getString("nick"));
						item.setUpic1(li.getString("upic1"));
						item.setUpic2(li.getString("upic2"));
						item.setFocused(true);
						item.setStatus(li.getString("sta"));
						item.setLabels(li.getString("tc"));
						activity.focusList.add(item);
					}
					// Only a non-empty reply advances page, so after an empty one the next
					// load-more asks for the same page again; e.g. page 2 with 10 entries moves
					// page to 3.
					if (dl.length() != 0) {
						activity.page++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (rt.equals("99")) {
				// Treats rt "99" as the end of the list: the footer is turned off and a toast says
				// so.
				this.activity.listView.setPullLoadEnable(false);
				Toast.makeText(
						this.activity,
						this.activity
								.getString(R.string.web_progress_update_list_all),
						Toast.LENGTH_SHORT).show();
			} else {
				String rd = response.getString("rd");
				Toast.makeText(activity, rd, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every success reply, whatever rt was, so the footer spinner always stops.
		this.activity.finishRefresh(this.activity
				.getString(R.string.xlistview_header_finish_txt));
		activity.adapter.notifyDataSetChanged();
	}
}
