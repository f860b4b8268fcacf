/*
 * Applies the server's reply to a follow or unfollow request sent by
 * LabelSameAdapter.requestFollow for one row. On rt "1" it sets the row's followed flag, shifts
 * its state code and redraws the list. Any other rt shows the server's rd text. A failed request
 * shows a generic failure toast. Every path closes the progress dialog that requestFollow opened.
 */
package com.mm.ggmm;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FollowResponseHandler extends JsonHttpResponseHandler {
    final LabelSameAdapter adapter;

    /**
     * The cr code that was sent. 0 means the row has just been followed, and any other value means
     * it has been unfollowed.
     */
    private final int action;
    /**
     * Index into activity.items taken when the request was sent. The reply is applied to whichever
     * item sits at that index when it arrives.
     */
    private final int position;
    FollowResponseHandler(LabelSameAdapter adapter, int action, int position) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
    }

	@Override
	public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
		super.onFailure(statusCode, headers, res, throwable);
        Log.d(adapter.activity.logTag, "加关注或取消关注失败 statusCode="
                + statusCode);
        Toast.makeText(
                adapter.activity,
                adapter.activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();

        // Closes the dialog shown by requestFollow. Both failure overloads do this, as does
        // onSuccess.
        adapter.activity.helper.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
		super.onFailure(statusCode, headers, e, response);
        Log.d(adapter.activity.logTag, "加关注或取消关注失败 statusCode="
                + statusCode);
        Toast.makeText(
                adapter.activity,
                adapter.activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();

        adapter.activity.helper.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
        Log.d(adapter.activity.logTag, "加关注或取消关注:----"
                + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(adapter.activity.logTag, "加关注或取消关注成功 cr="
                        + action);
                // State codes move in pairs. Following turns "2" into "0" and "3" into "1", and
                // unfollowing does the reverse. This keeps "0" and "1" as the followed states, the
                // same rule the list loaders use. Any other code is left unchanged.
                if (action == 0) {
                    adapter.activity.items.get(position).setFollowed(true);
                    if (adapter.activity.items.get(position)
                            .getState().equals("2")) {
                        adapter.activity.items.get(position)
                                .setState("0");
                    } else if (adapter.activity.items.get(position)
                            .getState().equals("3")) {
                        adapter.activity.items.get(position)
                                .setState("1");
                    }
                } else {
                    adapter.activity.items.get(position).setFollowed(false);
                    if (adapter.activity.items.get(position)
                            .getState().equals("0")) {
                        adapter.activity.items.get(position)
                                .setState("2");
                    } else if (adapter.activity.items.get(position)
                            .getState().equals("1")) {
                        adapter.activity.items.get(position)
                                .setState("3");
                    }
                }
                // Redraws the rows so getView picks the follow control and its text from the new
                // flag and state.
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(adapter.activity,
                        response.getString("rd"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so the dialog also closes when rt or rd is missing from the
        // reply.
        adapter.activity.helper.dismiss();
	}
	
}
