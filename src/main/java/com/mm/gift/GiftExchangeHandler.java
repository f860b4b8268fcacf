/*
 * Handles the reply to a request that exchanges one received gift, and updates the state it shares
 * with GiftMyReceiveFragment. Both failure callbacks close the fragment's loading dialog and show
 * a short failure toast. On success, an "rt" of "1" stores the returned "be" value as the user's
 * balance and drops the gift at the stored position from the grid; any other code shows the
 * server's "rd" text. The dialog is closed on every path, so the caller must open it before
 * posting.
 */
package com.mm.gift;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class GiftExchangeHandler extends JsonHttpResponseHandler {
	
	/**
	 * The fragment owns the items list, the adapter, the empty-state views and the loading dialog
	 * that this handler changes.
	 */
	final GiftMyReceiveFragment fragment;
	/**
	 * Grid index taken when the gift was clicked; it must still point at the same gift when the
	 * reply arrives, because remove(position) removes by index.
	 */
	private final int position;
	
	GiftExchangeHandler(GiftMyReceiveFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.TAG, "兑换礼物失败 statusCode="+statusCode);
		fragment.loadingDialog.dismiss();
		
		// getActivity() returns null once the fragment is detached, and the toast needs a context,
		// so the toast is skipped then.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.TAG, "兑换礼物失败 statusCode="+statusCode);
		fragment.loadingDialog.dismiss();
		
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.TAG, "兑换礼物为面豆:----"+response);
		
		try {
			String recode = response.getString("rt");
			if (recode.equals("1")) {
				//兑换成功
				Log.d(fragment.TAG, "兑换礼物为面豆成功");
				
				// The new balance goes into SharedState, where GiftGgmmSendFragment reads it again
				// in onResume().
				SharedState.userModel.setBalance(response.getInt("be"));
				
				fragment.items.remove(position);
				// Removing the last gift (size 1 to 0) swaps the grid for the no-data view before
				// the adapter refreshes.
				if (fragment.items.size() == 0) {
					fragment.noDataView.setVisibility(View.VISIBLE);
					fragment.gridView.setVisibility(View.GONE);
				}
				fragment.adapter.notifyDataSetChanged();
				
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), "兑换礼物成功", Toast.LENGTH_SHORT).show();
				}
			}else{			
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Placed after the try, so a JSONException from a missing key still closes the dialog.
		fragment.loadingDialog.dismiss();
	}
}
