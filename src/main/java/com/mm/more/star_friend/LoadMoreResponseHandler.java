/*
 * Handles the reply to a load-more request for the star friend list by appending the parsed users
 * to the activity's shared friends list and moving its page counter forward. The two failure
 * overloads cover plain-text and JSON error bodies, and both end the pull states with an error
 * header and a toast. On success the server code "rt" chooses the branch: "1" appends rows, "99"
 * turns off further loading, and any other value toasts the "rd" message.
 */
package com.mm.more.star_friend;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.UserItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreResponseHandler extends JsonHttpResponseHandler{

	final StarFriendActivity activity;

	LoadMoreResponseHandler(StarFriendActivity at){
		this.activity=at;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);
		Log.d(activity.logTag, "加载更多明星好友列表失败 statusCode="+statusCode );
		activity.showRefreshDone(activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(activity,activity.getString(R.string.web_update_fail)
				, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.d(activity.logTag, "加载更多明星好友列表失败 statusCode="+statusCode );
		activity.showRefreshDone(activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(activity,activity.getString(R.string.web_update_fail)
				, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.logTag, "加载更多明星好友列表:----" + response);
		try {

			String rt=response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.logTag, "加载更多明星好友列表成功");

				// This inner try is separate from the outer one, so a malformed item stops the
				// loop but keeps the rows already added, and page is not advanced.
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
					// Example: asking for page 2 returns 20 rows, so page becomes 3. An empty
					// array leaves page at 2, and the next pull asks for page 2 again.
					if (list.length()!=0) {
						activity.page++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				if (rt.equals("99")) {
					activity.listView.setPullLoadEnable(false);
					Toast.makeText(activity,activity.getString(R.string.web_progress_update_list_all)
							, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity,response.getString("rd")
							, Toast.LENGTH_SHORT).show();
				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after every success branch, including after a parse error, so the footer
		// spinner always stops and the adapter redraws from the shared list.
		activity.showRefreshDone(activity.getString(R.string.xlistview_header_finish_txt));

		activity.adapter.notifyDataSetChanged();
	}
}
