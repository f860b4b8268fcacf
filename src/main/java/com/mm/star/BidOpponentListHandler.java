/*
 * Handles the JSON reply to the bidding fragment's request for its opponents list. It fills the
 * fragment's shared dataList with OpponentInfo rows and switches the progress, failure, empty and
 * list views. An rt of "1" replaces the list and shows the first row's bid as the newest price.
 * "99" shows the empty view only if nothing was loaded before, and any other code toasts the
 * server's "rd" text. When autoRefresh is set, each outcome that still has an activity reposts
 * fragment.timerTick after refreshInterval, so polling goes on only while this handler keeps
 * rescheduling it.
 */
package com.mm.star;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.OpponentInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BidOpponentListHandler extends JsonHttpResponseHandler {
	final BidMineDetailBidingFragment fragment;
	/**
	 * When true, each response re-posts the fragment's timer tick so the list is polled again;
	 * when false the request is a one-off.
	 */
	private final boolean autoRefresh;

	BidOpponentListHandler(BidMineDetailBidingFragment fragment,
			boolean autoRefresh) {
		this.fragment = fragment;
		this.autoRefresh = autoRefresh;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.tag, "得到对手实力列表失败 statusCode=" + statusCode);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFailText.setVisibility(View.VISIBLE);
		fragment.listView.setVisibility(View.GONE);
		// The toast and the next poll both need an attached activity; once the fragment is
		// detached, polling stops here.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
			if (autoRefresh) {
				fragment.timerHandler.postDelayed(fragment.timerTick,
						fragment.refreshInterval);
			}
		}
	}

	/**
	 * Same handling as the string-body failure; the library calls this overload when the error
	 * body parsed as JSON.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.tag, "得到对手实力列表失败 statusCode=" + statusCode);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFailText.setVisibility(View.VISIBLE);
		fragment.listView.setVisibility(View.GONE);
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
			if (autoRefresh) {
				fragment.timerHandler.postDelayed(fragment.timerTick,
						fragment.refreshInterval);
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.tag, "得到对手实力列表:----" + response);
		try {
			String result = response.getString("rt");

			if (result.equals("1")) {
				Log.d(fragment.tag, "得到对手实力列表成功");
				// The list is cleared before parsing, so a key missing partway through leaves only
				// the rows parsed before it.
				fragment.dataList.clear();
				try {
					fragment.newestPrice = response.getString("nbu");
					JSONArray array = response.getJSONArray("dl");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						OpponentInfo starInfo = new OpponentInfo();
						starInfo.setUid(obj.getString("uid"));
						starInfo.setNick(obj.getString("nick"));
						starInfo.setBid(obj.getString("bi"));
						starInfo.setProvince(obj.getString("pro"));
						starInfo.setCity(obj.getString("city"));
						fragment.dataList.add(starInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The label gets the first row's bid followed by the bean unit string; with an
				// empty list the label and views keep their earlier state.
				if (fragment.dataList.size() != 0) {
					fragment.noDataText.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.newestPriceText.setText(((OpponentInfo) fragment.dataList.get(0)).getBid()
							+ fragment.getString(R.string.bean));
				}
			} else if (result.equals("99")) {
				// A 99 reply does not clear dataList, so rows from an earlier poll stay visible;
				// the empty view appears only when none exist.
				if (fragment.dataList.size() == 0) {
					fragment.noDataText.setVisibility(View.VISIBLE);
					fragment.listView.setVisibility(View.GONE);
				}
			} else {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every reply, including error codes and parse failures, so the spinner is
		// hidden and the adapter redraws from dataList.
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFailText.setVisibility(View.GONE);
		fragment.adapter.notifyDataSetChanged();
		// Skipping the repost once the activity is gone ends the polling loop.
		if (autoRefresh && fragment.getActivity() != null) {
			fragment.timerHandler.postDelayed(fragment.timerTick,
					fragment.refreshInterval);
		}
	}
}
