/*
 * Handles the reply to a follow or unfollow request for one row. On rt "1" it sets the item's
 * isFocused to match action (0 follows, 1 unfollows) and redraws the list; any other rt shows the
 * server's "rd" text. Every outcome, including both failure overloads and a JSON error, ends by
 * dismissing the dialog FollowClickListener showed.
 */
package com.mm.more.focus;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FollowUser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends JsonHttpResponseHandler {
	final FocusAdapter adapter;
	private final int action;
	private final int position;

	FollowCallback(FocusAdapter enclosing, int action, int position) {
		this.adapter = enclosing;
		this.action = action;
		this.position = position;
	}

	/**
	 * Used when the failure body is not JSON; it reports the failure the same way as the JSON
	 * overload.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);
		Log.d(this.adapter.logTag, "加关注或取消关注失败 statusCode=" + statusCode);
		this.adapter.loadingDialog.setMessage(adapter.context
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(adapter.context,
				adapter.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		this.adapter.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);
		Log.d(this.adapter.logTag, "加关注或取消关注失败 statusCode=" + statusCode);
		this.adapter.loadingDialog.setMessage(adapter.context
				.getString(R.string.web_progress_update_fail));
		Toast.makeText(adapter.context,
				adapter.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		this.adapter.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode,
			Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(this.adapter.logTag, "加关注或取消关注:----" + response);
		try {
			String rt = response.getString("rt");
			if (rt.equals("1")) {
				Log.d(this.adapter.logTag, "加关注或取消关注成功 cr=" + action);
				this.adapter.loadingDialog.setMessage(adapter.context
						.getString(R.string.web_progress_update_success));
				// Example: tapping an unfollowed row sends action 0, so success marks it focused
				// and the row swaps its add button for the followed label.
				if (this.action == 0) {
					((FollowUser) adapter.items.get(this.position))
							.setFocused(true);
				} else {
					((FollowUser) adapter.items.get(this.position))
							.setFocused(false);
				}
				this.adapter.notifyDataSetChanged();
			} else {
				String rd = response.getString("rd");
				Toast.makeText(adapter.context, rd, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try, so the dialog also closes when "rt" or "rd" is missing.
		this.adapter.loadingDialog.dismiss();
	}
}
