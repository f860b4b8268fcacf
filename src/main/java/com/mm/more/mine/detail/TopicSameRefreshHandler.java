/*
 * Handles the reply to a refresh of the list of users who share topics, and replaces
 * activity.topics with it. On success, page is reset to 1. When rt is "1", the list is rebuilt
 * from "dl" and the list view is shown. When rt is "99", the empty view is shown only if nothing
 * is held. Any other rt shows "rd". Afterwards, pull-to-load is enabled and page moved on only
 * when at least pageSize users are held. Failures clear loaded, hide the progress bar and, when
 * showFooter is set, show loadFailView.
 */
package com.mm.more.mine.detail;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.TopicSameUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具有相同话题的对象列表刷新的处理类
 */
class TopicSameRefreshHandler extends JsonHttpResponseHandler {

	final TopicSameActivity activity;
	/**
	 * Whether a failure also reveals loadFailView in addition to the toast.
	 */
	private final boolean showFooter;

	TopicSameRefreshHandler(TopicSameActivity activity,
			boolean showFooter) {
		super();
		this.activity = activity;
		this.showFooter = showFooter;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "刷新具有相同话题的列表失败 statusCode=" + statusCode);
		activity.showLoaded(
				activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		// loaded is cleared on failure and set only at the end of onSuccess.
		activity.loaded = false;
		activity.progressBar.setVisibility(View.GONE);
		if (showFooter)
			activity.loadFailView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "刷新具有相同话题的列表失败 statusCode=" + statusCode);
		activity.showLoaded(
				activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(activity,
				activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.loaded = false;
		activity.progressBar.setVisibility(View.GONE);
		if (showFooter)
			activity.loadFailView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject errorResponse) {
		super.onSuccess(statusCode, headers, errorResponse);
		// page is reset before parsing. For example, at page 3 a reply holding 20 users with a
		// pageSize of 20 ends at page 2.
		activity.page = 1;
		Log.d(activity.TAG, "刷新具有相同话题的列表:----" + errorResponse);
		try {
			String rt = errorResponse.getString("rt");
			if (rt.equals("1")) {
				Log.d(activity.TAG, "刷新具有相同话题的列表成功");
				// 刷新具有相同话题的对象列表
				activity.topics.clear();
				try {
					JSONArray arrays = errorResponse.getJSONArray("dl");
					for (int i = 0; i < arrays.length(); i++) {
						JSONObject json = arrays.getJSONObject(i);
						TopicSameUser s = new TopicSameUser();
						s.setUserId(json.getString("uid2"));
						s.setNick(json.getString("nick"));
						s.setAvatar1(json.getString("upic1"));
						s.setAvatar2(json.getString("upic2"));
						s.setStatus(json.getString("sta"));
						s.setTopic(json.getString("tc"));
						if (s.getStatus().equals("0")
								|| s.getStatus().equals("1"))
							s.setFollowable(true);
						else
							s.setFollowable(false);
						activity.topics.add(s);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If the new list is empty, the views keep their previous visibility.
				if (activity.topics.size() != 0) {
					activity.noDataView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
			} else if (rt.equals("99")) {
				if (activity.topics.size() == 0) {
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity,
						errorResponse.getString("rd"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For example, with a pageSize of 20, holding 20 users sets page to 2 and turns pull-load
		// on, while 7 users leaves page at 1 and turns it off. After a reply other than "1", the
		// count is that of the old list.
		if (activity.topics.size() < activity.pageSize)
			activity.listView.setPullLoadEnable(false);
		else {
			activity.page++;
			activity.listView.setPullLoadEnable(true);
		}
		activity.showLoaded(
				activity.getString(R.string.xlistview_header_finish_txt));
		// Set after any successful HTTP reply, even one whose rt reports an error.
		activity.loaded = true;
		activity.adapter.notifyDataSetChanged();
		activity.progressBar.setVisibility(View.GONE);
	}

}
