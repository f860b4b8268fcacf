/*
 * Handles the JSON reply to the count request that MoreFragment.loadCounts() posts, writing the
 * returned counts into the fragment's package-visible TextViews and moving its lastRequestTime
 * forward. Both failure callbacks log the status code and show the generic update-failure toast.
 * The success path reads the "rt" field and either fills the five counters or toasts the server's
 * "rd" text. The handler keeps the fragment it was built with, so every callback reads and writes
 * that fragment's state.
 */
package com.mm.more;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CountResponseHandler extends JsonHttpResponseHandler {

	final MoreFragment fragment;
	
	CountResponseHandler(MoreFragment fragmentParam){
		super();
		
		this.fragment = fragmentParam;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.e(fragment.logTag, "得到各个列表的具体数目:----statusCode:" + statusCode);
		
		// The reply can arrive after the fragment is detached, when getActivity() returns null and
		// a Toast has no context, so the toast is skipped then.
		if(fragment.getActivity()!=null) {
			 Toast.makeText(fragment.getActivity(),fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		 }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.e(fragment.logTag, "得到各个列表的具体数目:----statusCode:" + statusCode);
		
		if(fragment.getActivity()!=null) {
			 Toast.makeText(fragment.getActivity(),fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		 }
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.logTag, "得到各个列表的具体数目:----" + response);
		 try {
			// Any "rt" value other than "1" is treated as a rejection. A missing "rt" throws
			// JSONException into the outer catch, so nothing is shown and nothing is stamped.
			if(response.getString("rt").equals("1")){
				  Log.d(fragment.logTag, "得到各个列表的具体数目成功");
				  // The inner try stops filling the remaining views at the first missing count
				  // field, but control still reaches the stamp below.
				  try {
					    fragment.recordNum.setText(response.getString("tvt"));
					    fragment.starfriendNum.setText(response.getString("sf"));
					    fragment.focusNum.setText(response.getString("ic"));
					    fragment.fansNum.setText(response.getString("fs"));
					    fragment.zanNum.setText(response.getString("lm"));
		            } catch (JSONException e) {
				     e.printStackTrace();
		            }
				  
				  // Stamped only on success, so a failed or rejected request is retried on the
				  // next onResume() instead of after a minute.
				  fragment.lastRequestTime = AppHelper.getCurrentTime();
				  
			}else{
				// Same detached-fragment guard as in the failure callbacks; the toast text comes
				// from the reply's "rd" field.
				if(fragment.getActivity()!=null) {
					 Toast.makeText(fragment.getActivity(),response.getString("rd"), Toast.LENGTH_SHORT).show();
				 }
			}
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
