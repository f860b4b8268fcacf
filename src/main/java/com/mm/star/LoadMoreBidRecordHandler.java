/*
 * Handles the reply for the next page of the record fragment's bid records, appending
 * BidRecordItem rows to recordList. An rt of "1" appends the rows in the dl array and advances
 * pageIndex only when the page was non-empty. "99" means no further pages, so pull-to-load is
 * turned off and a toast is shown, while other codes toast rd. After any reply it ends the list's
 * loading state through showRefreshResult with a finished or error text, returning early once the
 * fragment has no activity.
 */
package com.mm.star;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.BidRecordItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreBidRecordHandler extends JsonHttpResponseHandler {
	final BidMineRecordFragment fragment;

	LoadMoreBidRecordHandler(BidMineRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.tag, "加载更多明星竞拍记录列表失败 statusCode=" + statusCode);
		// Fragment.getString needs an attached fragment, so everything after this return is
		// skipped once it is detached.
		if ((null == fragment.getActivity()))
			return;
		fragment.showRefreshResult(fragment.getString(R.string.xlistview_header_finish_err_txt));

		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.tag, "加载更多明星竞拍记录列表失败 statusCode=" + statusCode);
		if ((null == fragment.getActivity()))
			return;
		fragment.showRefreshResult(fragment.getString(R.string.xlistview_header_finish_err_txt));

		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.tag, "加载更多明星竞拍记录列表:----" + response);
		String result = "";
		try {
			result = response.getString("rt");

			if (result.equals("1")) {
				// 成功
				Log.d(fragment.tag, "加载更多明星竞拍记录列表成功");
				try {
					JSONArray array = response.getJSONArray("dl");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						BidRecordItem record = new BidRecordItem();
						// Rows are appended one at a time; if a later row lacks a key, earlier
						// rows stay in the list but pageIndex is not advanced.
						record.setUid(obj.getString("uid"));
						record.setAid(obj.getString("aid"));
						record.setNick(obj.getString("nick"));
						record.setEndTime(obj.getString("etime"));
						record.setUpic1(obj.getString("upic1"));
						record.setUpic2(obj.getString("upic2"));
						record.setTc(obj.getString("tc"));
						fragment.recordList.add(record);
					}
					// An empty page leaves pageIndex unchanged, so the next load-more request uses
					// the same index.
					if (array.length() != 0) {
						fragment.pageIndex++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (result.equals("99")) {
				// 到最末尾
				fragment.listView.setPullLoadEnable(false);
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(),
							fragment.getString(R.string.web_progress_update_list_all),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// 失败
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ((null == fragment.getActivity()))
			return;
		fragment.showRefreshResult(fragment.getString(R.string.xlistview_header_finish_txt));
		// Notifying last lets the adapter pick up the appended rows; it is skipped by the early
		// return when detached.
		fragment.adapter.notifyDataSetChanged();
	}
}
