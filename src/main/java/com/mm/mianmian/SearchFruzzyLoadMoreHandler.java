/*
 * Handles a load-more page of fuzzy search results for SearchFruzzyActivity. On success it turns
 * each dl entry into a UserInfo3, appends it to the activity's results list and advances the page
 * counter. Failures show an error text in the list header and a toast. The success path always
 * finishes the header through showResults and tells the adapter to redraw.
 */
package com.mm.mianmian;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.UserInfo3;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchFruzzyLoadMoreHandler extends JsonHttpResponseHandler {

	final SearchFruzzyActivity activity;

	SearchFruzzyLoadMoreHandler(SearchFruzzyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);

		Log.d(activity.tag, "加载更多搜索好友列表失败 statusCode=" + statusCode);

		activity.showResults(activity.getString(R.string.xlistview_header_finish_err_txt));

		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);

		Log.d(activity.tag, "加载更多搜索好友列表失败 statusCode=" + statusCode);

		activity.showResults(activity.getString(R.string.xlistview_header_finish_err_txt));

		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);


		Log.d(activity.tag, "加载更多搜索好友列表:----" + response);
		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.tag, "加载更多搜索好友列表成功");

				try {
					// If an entry lacks one of the five keys, the loop stops there; entries
					// already appended stay in results.
					JSONArray jsonArray = response.getJSONArray("dl");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);

						UserInfo3 userInfo3 = new UserInfo3();
						userInfo3.setUserId(jsonObject2.getString("uid2"));
						userInfo3.setNick(jsonObject2.getString("nick"));
						userInfo3.setAvatar(jsonObject2.getString("upic1"));
						userInfo3.setHeadPic2(jsonObject2.getString("upic2"));
						userInfo3.setTags(jsonObject2.getString("tc"));

						activity.results.add(userInfo3);
					}
					// The page only advances when dl held entries, so an empty array leaves page
					// unchanged.
					if (jsonArray.length() != 0) {
						activity.page++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (rt.equals("99")) {
				activity.listView.setPullLoadEnable(false);
				Toast.makeText(activity, activity.getString(R.string.web_progress_update_list_all), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached after every success path, including other rt values and JSON failures, so the
		// header always stops its loading state.
		activity.showResults(activity.getString(R.string.xlistview_header_finish_txt));

		activity.adapter.notifyDataSetChanged();
	}

}
