/*
 * Handles the reply to a full reload of the record fragment's bid list, rebuilding recordList from
 * the first page. An rt of "1" clears and refills the list from dl, "99" shows the empty view if
 * the list holds nothing, and other codes toast rd. Afterwards it sets pull-to-load from whether
 * the list reached pageSize, finishes the header, hides the progress bar and redraws.
 * showFooterOnFailure decides whether a failed request shows the reload text.
 */
package com.mm.star;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.BidRecordItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshBidRecordHandler extends JsonHttpResponseHandler {
	/**
	 * Only the failure paths read this flag; when it is true, loadFailText appears, and
	 * ReloadClickListener hides it again before retrying.
	 */
	private final boolean showFooterOnFailure;
	final BidMineRecordFragment fragment;

	RefreshBidRecordHandler(BidMineRecordFragment fragment,
			boolean showFooterOnFailure) {
		this.fragment = fragment;
		this.showFooterOnFailure = showFooterOnFailure;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.tag, "刷新明星竞拍记录列表失败 statusCode=" + statusCode);
		if ((null == fragment.getActivity()))
			return;
		fragment.showRefreshResult(fragment.getString(R.string.xlistview_header_finish_err_txt));
		fragment.progressBar.setVisibility(View.GONE);
		if (showFooterOnFailure) {
			fragment.loadFailText.setVisibility(View.VISIBLE);
		}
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
		Log.d(fragment.tag, "刷新明星竞拍记录列表失败 statusCode=" + statusCode);
		if ((null == fragment.getActivity()))
			return;
		fragment.showRefreshResult(fragment.getString(R.string.xlistview_header_finish_err_txt));
		fragment.progressBar.setVisibility(View.GONE);
		if (showFooterOnFailure) {
			fragment.loadFailText.setVisibility(View.VISIBLE);
		}
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.tag, "刷新明星竞拍记录列表:----" + response);
		String result = "";
		try {
			result = response.getString("rt");

			if (result.equals("1")) {
				// 成功
				Log.d(fragment.tag, "刷新明星竞拍记录列表成功");
				// Cleared before parsing, so a key missing partway leaves only the rows read
				// before it.
				fragment.recordList.clear();
				try {
					JSONArray array = response.getJSONArray("dl");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						BidRecordItem record = new BidRecordItem();
						record.setUid(obj.getString("uid"));
						record.setAid(obj.getString("aid"));
						record.setNick(obj.getString("nick"));
						record.setEndTime(obj.getString("etime"));
						record.setUpic1(obj.getString("upic1"));
						record.setUpic2(obj.getString("upic2"));
						record.setTc(obj.getString("tc"));
						fragment.recordList.add(record);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (fragment.recordList.size() != 0) {
					fragment.noDataText.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
				}
			} else if (result.equals("99")) {
				// 到最末尾
				if (fragment.recordList.size() == 0) {
					fragment.noDataText.setVisibility(View.VISIBLE);
					fragment.listView.setVisibility(View.GONE);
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
		// Runs after every reply, error codes included. For example, with pageSize 10, a list of
		// 10 rows increments pageIndex and enables load-more, while 7 rows disables it; after a 99
		// or an error code the old list size decides.
		if (fragment.recordList.size() < fragment.pageSize) {
			fragment.listView.setPullLoadEnable(false);
		} else {
			// Increments whatever pageIndex already holds; this handler does not reset it.
			fragment.pageIndex++;
			fragment.listView.setPullLoadEnable(true);
		}
		// Pull-load state above is set even when detached; the UI updates below need an attached
		// fragment for getString.
		if ((null == fragment.getActivity()))
			return;
		fragment.showRefreshResult(fragment.getString(R.string.xlistview_header_finish_txt));
		fragment.progressBar.setVisibility(View.GONE);
		fragment.adapter.notifyDataSetChanged();
	}
}
