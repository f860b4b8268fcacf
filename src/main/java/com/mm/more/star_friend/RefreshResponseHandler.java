/*
 * Handles the reply to a full refresh of the star friend list by replacing the activity's shared
 * friends list and resetting paging. The refreshing flag is true for the first load and for the
 * retry click but false for pull-to-refresh, and it decides whether a failure shows the
 * tap-to-retry view. On success, page is reset to 1 and the list is rebuilt when "rt" is "1". When
 * "rt" is "99" and no rows are held, the empty view is shown. The row count then decides load-more
 * and the page counter.
 */
package com.mm.more.star_friend;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.UserItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshResponseHandler extends JsonHttpResponseHandler{

	final StarFriendActivity activity;
	/**
	 * When true, a failure shows the load-fail view instead of leaving the current list in place.
	 */
	private final boolean refreshing;

	RefreshResponseHandler(StarFriendActivity at, boolean refreshing){
		this.activity = at;
		this.refreshing = refreshing;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);
		Log.d(activity.logTag, "刷新明星好友列表失败 statusCode="+statusCode );
		activity.showRefreshDone(activity.getString(R.string.xlistview_header_finish_err_txt));
		if (refreshing) {
			activity.loadFailView.setVisibility(View.VISIBLE);
		}
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity,activity.getString(R.string.web_update_fail)
				, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.d(activity.logTag, "刷新明星好友列表失败 statusCode="+statusCode );
		activity.showRefreshDone(activity.getString(R.string.xlistview_header_finish_err_txt));
		if (refreshing) {
			activity.loadFailView.setVisibility(View.VISIBLE);
		}
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity,activity.getString(R.string.web_update_fail)
				, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		activity.page = 1;
		Log.d(activity.logTag, "刷新明星好友列表:----" + response);
		try {
			String rt=response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.logTag, "刷新明星好友列表成功");
				// The list is cleared only when "rt" is "1", so a "99" reply or an error code
				// leaves the earlier rows on screen.
				activity.friends.clear();
				JSONArray list=null;
				try {
					list = response.getJSONArray("dl");

					for (int i = 0; i< list.length(); i++) {
						JSONObject item=list.getJSONObject(i);
						UserItem friend=new UserItem();

						friend.setUserId(item.getString("uid2"));
						friend.setNick(item.getString("nick"));
						friend.setHeadImage(item.getString("upic1"));
						friend.setTags(item.getString("tc"));

						activity.friends.add(friend);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (activity.friends.size() != 0) {
					activity.noDataView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
			}else{
				if (rt.equals("99")) {
					if (activity.friends.size() == 0) {
						activity.noDataView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					}
				}else{
					Toast.makeText(activity,response.getString("rd")
							, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Example with pageSize 20: if 20 rows are held, page becomes 2 and load-more is enabled.
		// If 12 rows are held, page stays 1 and load-more is disabled.
		if (activity.friends.size()<activity.pageSize) {
			activity.listView.setPullLoadEnable(false);
		}else{
			activity.page = activity.page+1;
			activity.listView.setPullLoadEnable(true);
		}
		activity.showRefreshDone(activity.getString(R.string.xlistview_header_finish_txt));
		// This hides the progress bar left by the first load or a retry, on every success path.
		activity.progressBar.setVisibility(View.GONE);
		activity.adapter.notifyDataSetChanged();
	}
}
