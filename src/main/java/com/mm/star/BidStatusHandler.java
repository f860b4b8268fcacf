/*
 * Handles the reply telling the loading fragment whether the star already has an auction running,
 * and picks the next tab. With rt "1" and ia "1" it shows the more tab for auction aid and hands
 * aid, bp, lt and sr either to BidMineDetailLoadingFragment.loadCallback or, when that is null, to
 * BidMineDetailBidingFragment's static fields. Any other ia shows the rule tab, and any other rt
 * toasts the server's rd text. Every path dismisses the loading dialog, and failures also hide the
 * progress bar and show the failure text.
 */
package com.mm.star;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BidStatusHandler extends JsonHttpResponseHandler {
	final BidMineDetailLoadingFragment fragment;

	BidStatusHandler(BidMineDetailLoadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.tag, "得到明星是否已经处于竞拍状态失败 statusCode=" + statusCode);
		fragment.loadingDialog.dismiss();
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFailText.setVisibility(View.VISIBLE);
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
		Log.d(fragment.tag, "得到明星是否已经处于竞拍状态失败 statusCode=" + statusCode);
		fragment.loadingDialog.dismiss();
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFailText.setVisibility(View.VISIBLE);
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.tag, "得到明星是否已经处于竞拍状态:----" + response);
		try {
			String result = response.getString("rt");

			if (result.equals("1")) {
				Log.d(fragment.tag, "得到明星是否已经处于竞拍状态成功");
				// showMoreTab runs before the values are delivered, so a missing bp, lt or sr key
				// throws after the tab has already switched.
				if (response.getString("ia").equals("1")) {
					// 已处于竞拍状态
					BidMineActivity.showMoreTab(response.getString("aid"));
					// With no listener registered, the values are stored in the bidding fragment's
					// static fields instead of being pushed through a callback.
					if (BidMineDetailLoadingFragment.loadCallback == null) {
						BidMineDetailBidingFragment.bidId = response
								.getString("aid");
						BidMineDetailBidingFragment.basePrice = response
								.getString("bp");
						BidMineDetailBidingFragment.goodsName = response
								.getString("sr");
						BidMineDetailBidingFragment.remainingSeconds = response
								.getString("lt");
					} else {
						// Argument order aid, bp, lt, sr matches onJoinBid's bidId, basePrice,
						// remainingSeconds, goodsName, so lt becomes remainingSeconds.
						BidMineDetailLoadingFragment.loadCallback.onJoinBid(
								response.getString("aid"),
								response.getString("bp"),
								response.getString("lt"),
								response.getString("sr"));
					}
				} else {
					// 未处于竞拍状态,进入竞拍规则
					BidMineActivity.showRuleTab();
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
		// Outside the try, so the dialog closes even when a key is missing or rt is not 1.
		fragment.loadingDialog.dismiss();
	}
}
