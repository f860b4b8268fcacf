/*
 * Handles the reply to a load-more request and appends its entries to the activity's records. A
 * reply with rt "1" turns each dl entry into a RecordData and advances page, rt "99" turns off
 * pull-to-load, and any other rt shows the server's rd text. Every outcome ends with
 * finishRefresh, so the list's indicators stop, and success also redraws the adapter.
 */
package com.mm.more.record;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.RecordData;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreResponseHandler extends JsonHttpResponseHandler {
	final RecordActivity activity;

	LoadMoreResponseHandler(RecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both failure overloads act the same; one receives the raw error text and the other an error
	 * body parsed as a JSON object.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(this.activity.logTag, "加载更多视频列表失败 statusCode=" + statusCode);
		this.activity.finishRefresh(this.activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(this.activity, this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(this.activity.logTag, "加载更多视频列表失败 statusCode=" + statusCode);
		this.activity.finishRefresh(this.activity.getString(R.string.xlistview_header_finish_err_txt));
		Toast.makeText(this.activity, this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(this.activity.logTag, "加载更多视频列表:----" + response);

		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(this.activity.logTag, "加载更多视频列表成功");

				try {
					JSONArray models = response.getJSONArray("dl");
					for (int i = 0; i < models.length(); i++) {
						JSONObject object = models.getJSONObject(i);
						RecordData recordData = new RecordData();

						recordData.setUserId(object.getString("uid"));
						recordData.setNick(object.getString("nick"));
						recordData.setTime(object.getString("tm"));
						recordData.setHeadImage(object.getString("upic1"));
						recordData.setTags(object.getString("sta"));
						recordData.setTagCount(object.getString("tc"));
						// Appends rather than clears, so earlier pages stay; the adapter shares
						// this list and shows the new rows after notifyDataSetChanged.
						this.activity.records.add(recordData);
					}
					// page advances only when the reply had entries and no entry threw a
					// JSONException first; for example, page 2 returning 5 entries makes the next
					// request ask for page 3.
					if (models.length() != 0) {
						this.activity.page = this.activity.page + 1;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (rt.equals("99")) {
				// rt 99 is taken as no further pages: the footer load stays off until a later
				// refresh reply enables it again.
				this.activity.listView.setPullLoadEnable(false);
				Toast.makeText(this.activity, this.activity.getString(R.string.web_progress_update_list_all), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		this.activity.finishRefresh(this.activity.getString(R.string.xlistview_header_finish_txt));

		this.activity.adapter.notifyDataSetChanged();

	}
}
