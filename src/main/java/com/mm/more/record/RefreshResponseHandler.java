/*
 * Handles the reply to a refresh request, which always asks for page 1. A reply with rt "1"
 * replaces records with the dl entries and reveals the list, rt "99" on an empty list shows the
 * no-data view, and other rt values toast the server's rd text. After that the list's size decides
 * whether load-more is enabled and page advances, the header stops and the progress bar hides.
 */
package com.mm.more.record;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.RecordData;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshResponseHandler extends JsonHttpResponseHandler {
	/**
	 * True only for the first load and retry taps; a pull-down refresh passes false and leaves the
	 * retry view hidden on failure.
	 */
	private final boolean showLoadFail;
	final RecordActivity activity;

	RefreshResponseHandler(RecordActivity activity, boolean showLoadFail) {
		this.activity = activity;
		this.showLoadFail = showLoadFail;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(this.activity.logTag, "刷新视频列表失败 statusCode=" + statusCode);
		this.activity.finishRefresh(this.activity.getString(R.string.xlistview_header_finish_err_txt));
		// The spinner gives way to the retry view when requested, and RetryClickListener swaps
		// them back.
		this.activity.progressBar.setVisibility(View.GONE);
		if (this.showLoadFail) {
			this.activity.loadFailView.setVisibility(View.VISIBLE);
		}
		Toast.makeText(this.activity, this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(this.activity.logTag, "刷新视频列表失败 statusCode=" + statusCode);
		this.activity.finishRefresh(this.activity.getString(R.string.xlistview_header_finish_err_txt));
		this.activity.progressBar.setVisibility(View.GONE);
		if (this.showLoadFail) {
			this.activity.loadFailView.setVisibility(View.VISIBLE);
		}
		Toast.makeText(this.activity, this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Reset before parsing so the paging step below starts from 1 even when rt is not "1" or
		// parsing throws.
		this.activity.page = 1;
		Log.d(this.activity.logTag, "刷新视频列表:----" + response);

		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(this.activity.logTag, "刷新视频列表成功");
				// Cleared only once rt is "1", so an rt 99 or error reply leaves the previous rows
				// in place.
				this.activity.records.clear();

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
						this.activity.records.add(recordData);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (this.activity.records.size() != 0) {
					this.activity.noDataView.setVisibility(View.GONE);
					this.activity.listView.setVisibility(View.VISIBLE);
				}

			} else if (rt.equals("99")) {
				if (this.activity.records.size() == 0) {
					this.activity.noDataView.setVisibility(View.VISIBLE);
					this.activity.listView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(this.activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 分页
		if (activity.records.size() < this.activity.pageSize) {
			this.activity.listView.setPullLoadEnable(false);
		} else {
			this.activity.page = this.activity.page + 1;
			this.activity.listView.setPullLoadEnable(true);
		}

		this.activity.finishRefresh(this.activity.getString(R.string.xlistview_header_finish_txt));
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.adapter.notifyDataSetChanged();

	}
}
