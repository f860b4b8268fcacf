/*
 * Every outcome first dismisses the loading dialog. A reply whose rt is not "1" shows its rd text,
 * and both failure overloads show web_update_fail. Success updates the shared list, then
 * imageUrls, then the pager and indicator, in that order.
 */
package com.mm.utils.photo_see;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除成功后从两边的列表中移除当前照片；删完最后一张时关闭页面。
 */
class DeleteImageCallback extends JsonHttpResponseHandler {
	final MineSeePhotoActivity activity;

	DeleteImageCallback(MineSeePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.loadingDialog.dismiss();
		try {
			// A missing rt or rd key throws JSONException, which is only logged; the lists stay
			// unchanged and no message appears.
			if (!response.getString("rt").equals("1")) {
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
				return;
			}
			// Both removals use the same index, so sharedInstance and imageUrls must hold the same
			// photos in the same order.
			MineSeePhotoActivity.sharedInstance.remove(activity.currentPosition);
			activity.imageUrls.remove(activity.currentPosition);
			if (activity.imageUrls.isEmpty()) {
				activity.finish();
				return;
			}
			// Deleting the last photo leaves the index one past the end, so it is pulled back;
			// e.g. deleting index 2 of 3 leaves two photos and moves to index 1.
			if (activity.currentPosition >= activity.imageUrls.size()) {
				activity.currentPosition = activity.imageUrls.size() - 1;
			}
			// Notifying first lets the pager see the smaller count before it moves.
			activity.adapter.notifyDataSetChanged();
			activity.pager.setCurrentItem(activity.currentPosition);
			// Shows the one-based position over the new total, e.g. 2/4.
			activity.pageIndicator.setText(new StringBuilder(String.valueOf(activity.currentPosition + 1)).append("/").append(activity.imageUrls.size()).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}
}
