/*
 * Handles the reply to a load-more request for the list of users who share topics, and appends the
 * users to activity.topics. When rt is "1", each entry of "dl" becomes a TopicSameUser, and page
 * moves on only if the reply held entries. When rt is "99", pull-to-load is turned off. Any other
 * rt shows the server's "rd" text. Both failure callbacks and the success path call showLoaded,
 * with an error text or a finish text.
 */
package com.mm.more.mine.detail;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.TopicSameUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具有相同话题的对象列表加载更多的处理类
 */
class TopicSameLoadMoreHandler extends JsonHttpResponseHandler {

	/**
	 * Activity whose topics, page, listView and adapter this handler updates.
	 */
	final TopicSameActivity activity;

	TopicSameLoadMoreHandler(TopicSameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// One onFailure overload gets a plain-text body and the other a JSON body; both log, show
		// the error text and show the same toast.
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "加载更多具有相同话题的列表失败 statusCode=" + statusCode);
		activity.showLoaded(
				activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "加载更多具有相同话题的列表失败 statusCode=" + statusCode);
		activity.showLoaded(
				activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject errorResponse) {
		super.onSuccess(statusCode, headers, errorResponse);
		Log.d(activity.TAG, "加载更多具有相同话题的列表:----" + errorResponse);
		try {
			String rt = errorResponse.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.TAG, "加载更多具有相同话题的列表成功");
				try {
					JSONArray arrays = errorResponse.getJSONArray("dl");
					for (int i = 0; i < arrays.length(); i++) {
						JSONObject json = arrays.getJSONObject(i);
						TopicSameUser s = new TopicSameUser();
						// Fields are copied from the JSON keys as they stand. A missing key throws
						// JSONException, which ends the loop but keeps the users already added.
						s.setUserId(json.getString("uid2"));
						s.setNick(json.getString("nick"));
						s.setAvatar1(json.getString("upic1"));
						s.setAvatar2(json.getString("upic2"));
						s.setStatus(json.getString("sta"));
						s.setTopic(json.getString("tc"));
						// Status "0" or "1" marks the user as followable; any other status does
						// not.
						if (s.getStatus().equals("0")
								|| s.getStatus().equals("1"))
							s.setFollowable(true);
						else
							s.setFollowable(false);
						activity.topics.add(s);
					}
					// 如果服务器返回的结果不为空，则需要更新下一页的page
					if (arrays.length() != 0) {
						// page moves on only when something arrived, so an empty reply leaves the
						// same page to be requested again.
						activity.page++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (rt.equals("99")) {
				activity.listView.setPullLoadEnable(false);
				Toast.makeText(
						activity,
						activity.getString(R.string.web_progress_update_list_all),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						errorResponse.getString("rd"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the outer catch as well, so the finish text and the redraw happen even when
		// "rt" could not be read.
		activity.showLoaded(
				activity.getString(R.string.xlistview_header_finish_txt));
		activity.adapter.notifyDataSetChanged();
	}

}
