/*
 * Handles the reply to the bidding fragment's query for the auction result and opens the video
 * chat screen when the server reports a match. Code "1" stops the fragment's uiTicker and copies
 * seventeen response fields into a MatchInfo. It then sets the peer connection client state and
 * starts VedioChattingActivity through the shared appContext. Code "226" shows the server text and
 * stops polling, while any other code shows it and reposts uiTicker after 5 seconds so the query
 * repeats. On a network failure it logs and toasts without reposting uiTicker.
 */
package com.mm.star;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.MatchInfo;
import com.mm.mianmian.PeerConnectionClient;
import com.mm.mianmian.VedioChattingActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BidResultVideoHandler extends JsonHttpResponseHandler {
	final BidMineDetailBidingFragment fragment;

	BidResultVideoHandler(BidMineDetailBidingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.tag, "查询到竞拍结果并且发起视频失败 statusCode=" + statusCode);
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
		Log.d(fragment.tag, "查询到竞拍结果并且发起视频失败 statusCode=" + statusCode);
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.tag, "查询竞拍结果:----" + response);
		try {
			String result = response.getString("rt");

			if (result.equals("1")) {
				Log.d(fragment.tag, "查询到竞拍结果并且可发起视频");
				// Removing the callback first keeps a pending tick from sending another query
				// while the video screen opens.
				fragment.uiHandler.removeCallbacks(fragment.uiTicker);

				// Each getString throws if its key is absent, which skips the launch and lands in
				// the catch with uiTicker already removed.
				MatchInfo info = new MatchInfo();
				info.setDi(response.getString("di"));
				info.setKey(response.getString("key"));
				info.setSipIp(response.getString("sipip"));
				info.setStun(response.getString("stun"));
				info.setTime(response.getString("time"));
				info.setUid(response.getString("uid"));
				info.setNick(response.getString("nick"));
				info.setSex(response.getString("sex"));
				info.setUpic1(response.getString("upic1"));
				info.setAd(response.getString("ad"));
				info.setTags(response.getString("tags"));
				info.setTc(response.getString("tc"));
				info.setTc1(response.getString("tc1"));
				info.setSta1(response.getString("sta1"));
				info.setSta2(response.getString("sta2"));
				info.setNbu(response.getString("nbu"));
				info.setAc(response.getString("ac"));
				PeerConnectionClient.mmSetClientState(4);
				// The intent is built from the static appContext, not getActivity(), so this path
				// has no attached-fragment check.
				Intent intent = new Intent(BidMineDetailBidingFragment.appContext, VedioChattingActivity.class);
				intent.putExtra("videoUserInfo", info);
				intent.putExtra("video_type", "star_zhujiao");
				intent.putExtra("di", 0);
				BidMineDetailBidingFragment.appContext.startActivity(intent);
			} else if (result.equals("226")) {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"),
							Toast.LENGTH_SHORT).show();
				}
				fragment.uiHandler.removeCallbacks(fragment.uiTicker);
			} else {
				// Any code other than 1 or 226, unknown ones included, counts as not ready yet and
				// is retried.
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"),
							Toast.LENGTH_SHORT).show();
				}
				// 5s 后在次发送查询视频请求
				fragment.uiHandler.postDelayed(fragment.uiTicker, 5000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
