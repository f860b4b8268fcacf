/*
 * Fills GiftMyReceiveFragment's gift list from a getGiftList reply. A failed request hides the
 * progress bar and shows the load-fail view. A reply with an "rt" of "1" replaces items with
 * GiftRecord entries built from the "dl" array, "99" shows the no-data view, and any other code
 * toasts the server's "rd" text.
 */
package com.mm.gift;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.bill.GiftRecord;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveListHandler extends JsonHttpResponseHandler{
	
	final GiftMyReceiveFragment fragment;
	
	ReceiveListHandler(GiftMyReceiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.TAG, "得到我的礼物列表失败 statusCode="+statusCode);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFailView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.TAG, "得到我的礼物列表失败 statusCode="+statusCode);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFailView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.TAG, "得到我的礼物列表:----"+response);
		// Hidden up front; only the "99" branch shows it again.
		fragment.noDataView.setVisibility(View.GONE);
		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				//请求成功
				Log.d(fragment.TAG, "得到我的礼物列表成功");
				// Cleared before parsing, so each reply replaces the list rather than adding to
				// it.
				fragment.items.clear();
				
				try {
					JSONArray root = response.getJSONArray("dl");
					for (int i=0; i<root.length(); ++i) {
						JSONObject obj = root.getJSONObject(i);
						GiftRecord model = new GiftRecord();
						model.setGid(obj.getInt("gid"));
						model.setName(obj.getString("gn"));
						model.setBean(obj.getInt("eb"));
						model.setNum(obj.getInt("num"));
						fragment.items.add(model);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// An empty "dl" leaves the grid's visibility as it was, with the no-data view
				// hidden.
				if (fragment.items.size() != 0) {
					fragment.noDataView.setVisibility(View.GONE);
					fragment.gridView.setVisibility(View.VISIBLE);
				}
			}else if (rt.equals("99")) {
				//查询无结果
				fragment.noDataView.setVisibility(View.VISIBLE);
				// items is not cleared in this branch, so earlier entries stay in the list while
				// the grid is hidden.
				fragment.gridView.setVisibility(View.GONE);	
			}else{
				// The toast is skipped when getActivity() returns null.
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs after every branch, including after a JSONException from a missing "rt" or "rd".
		fragment.progressBar.setVisibility(View.GONE);
		fragment.adapter.notifyDataSetChanged();
	}
}
