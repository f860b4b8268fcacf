/*
 * Replaces focusList with page 1 of followed users after FocusActivity.loadFocusList. On success
 * it resets page and rebuilds the list on rt "1". On rt "99" it shows the empty view if nothing is
 * loaded. It then sets load-more from the list size. On failure it ends the spinners and hides the
 * progress bar; only the first load or a retry then shows the tap-to-retry view.
 */
package com.mm.more.focus;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FollowUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshFocusCallback extends JsonHttpResponseHandler {
	final FocusActivity activity;
	private final boolean showErrorView;

	RefreshFocusCallback(FocusActivity enclosing, boolean showErrorView) {
		this.activity = enclosing;
		this.showErrorView = showErrorView;
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, String responseString, Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);
		Log.d(this.activity.logTag, "刷新关注列表失败 statusCode="
				+ statusCode);
		this.activity.finishRefresh(this.activity
				.getString(R.string.xlistview_header_finish_err_txt));
		this.activity.progressBar.setVisibility(View.GONE);
		// Pull-to-refresh passes false, so after a failed refresh the current list stays on
		// screen.
		if (showErrorView) {
			this.activity.loadFailView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);
		Log.d(this.activity.logTag, "刷新关注列表失败 statusCode="
				+ statusCode);
		this.activity.finishRefresh(this.activity
				.getString(R.string.xlistview_header_finish_err_txt));
		this.activity.progressBar.setVisibility(View.GONE);
		if (showErrorView) {
			this.activity.loadFailView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(int statusCode,
			Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Set first so the size check below can move it to 2 when a full page came back.
		activity.page = 1;
		Log.d(this.activity.logTag, "刷新关注列表:----"
				+ response);
		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(this.activity.logTag, "刷新关注列表成功");
				// 先清空list
				activity.focusList.clear();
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
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This branch only shows the list; an empty rt "1" reply leaves both views as they
				// were.
				if (activity.focusList.size() != 0) {
					this.activity.noDataView.setVisibility(View.GONE);
					this.activity.listView.setVisibility(View.VISIBLE);
				}
			} else if (rt.equals("99")) {
				// rt "99" does not clear the list, so the empty view shows only when nothing was
				// loaded before.
				if (activity.focusList.size() == 0) {
					this.activity.noDataView.setVisibility(View.VISIBLE);
					this.activity.listView.setVisibility(View.GONE);
				}
			} else {
				String rd = response.getString("rd");
				Toast.makeText(activity, rd, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		// With pageSize 10, a list of 7 items turns load-more off and leaves page at 1, while 10
		// items enable it and set page to 2. The check uses the list size, so it also runs after a
		// "99" or error reply.
		if (this.activity.focusList.size() < this.activity.pageSize) {
			this.activity.listView.setPullLoadEnable(false);
		} else {
			activity.page++;
			this.activity.listView.setPullLoadEnable(true);
		}
		this.activity.finishRefresh(this.activity
				.getString(R.string.xlistview_header_finish_txt));
		this.activity.progressBar.setVisibility(View.GONE);
		activity.adapter.notifyDataSetChanged();
	}
}
