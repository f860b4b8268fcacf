/*
 * Handles the reply to the star's join-bidding request sent from the detail fragment. On rt "1" it
 * passes the new auction id to bidCallback. It then delivers the id, selected price, selected time
 * and the goods spinner's selected item, either through timeCallback or, when that is null, into
 * BidMineDetailBidingFragment's static fields. Other codes toast the server's rd message and
 * failures toast a generic error, and every path dismisses the loading dialog.
 */
package com.mm.star;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JoinBidHandler extends JsonHttpResponseHandler {

	final BidMineDetailFragment fragment;

	JoinBidHandler(BidMineDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.tag, "明星加入竞拍失败 statusCode=" + statusCode);
		fragment.loadingDialog.dismiss();
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.tag, "明星加入竞拍失败 statusCode=" + statusCode);
		fragment.loadingDialog.dismiss();
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.web_update_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.tag, "明星加入竞拍:----" + response);

		try {
			String result = response.getString("rt");

			if (result.equals("1")) {
				Log.d(fragment.tag, "明星加入竞拍成功");
				BidMineDetailFragment.bidCallback.setBidId(response
						.getString("aid"));
				if (BidMineDetailFragment.timeCallback == null) {
					BidMineDetailBidingFragment.bidId = response
							.getString("aid");
					// Price and time come from the form selections, not the response; selectedTime
					// is the seconds string set by TimeRadioListener, for example "300".
					BidMineDetailBidingFragment.basePrice = fragment.selectedPrice;
					BidMineDetailBidingFragment.remainingSeconds = fragment.selectedTime;
					// Concatenating with an empty string turns the selected item into text, and a
					// null selection becomes "null".
					BidMineDetailBidingFragment.goodsName = ""
							+ fragment.goodsSpinner.getSelectedItem();
				} else {
					BidMineDetailFragment.timeCallback.updateBidDetails(response
							.getString("aid"), fragment.selectedPrice,
							fragment.selectedTime, ""
									+ fragment.goodsSpinner.getSelectedItem());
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
		fragment.loadingDialog.dismiss();
	}
}
