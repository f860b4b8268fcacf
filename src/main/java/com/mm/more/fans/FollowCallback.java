/*
 * Handles the reply to a follow or unfollow request for one adapter entry. On rt "1" it sets the
 * entry's followed flag from the request type and redraws the list. Any other rt shows the
 * server's "rd" text, and failures show a toast. Every path ends by dismissing the adapter's
 * loading dialog.
 */
package com.mm.more.fans;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FansUser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends JsonHttpResponseHandler {
    final FansAdapter adapter;
    /**
     * Request type that was sent as cr: 0 for follow, 1 for unfollow.
     */
    private final int follow;
    private final int position;

    FollowCallback(FansAdapter adapter, int follow, int position) {
        this.adapter = adapter;
        this.follow = follow;
        this.position = position;
    }

    /**
     * This overload receives a reply body that is not JSON, and the next one receives a JSON error
     * body; both handle the failure the same way.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(adapter.TAG, "加关注或取消关注失败 statusCode=" + statusCode);
        adapter.loadingHelper.setMessage(adapter.context.getString(R.string.web_progress_update_fail));
        Toast.makeText(adapter.context, adapter.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        adapter.loadingHelper.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(adapter.TAG, "加关注或取消关注失败 statusCode=" + statusCode);
        adapter.loadingHelper.setMessage(adapter.context.getString(R.string.web_progress_update_fail));
        Toast.makeText(adapter.context, adapter.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        adapter.loadingHelper.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(adapter.TAG, "加关注或取消关注:----" + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(adapter.TAG, "加关注或取消关注成功 cr=" + follow);
                adapter.loadingHelper.setMessage(adapter.context.getString(R.string.web_progress_update_success));
                // A successful cr 0 means the fan is now followed; any other value means the fan
                // is now unfollowed.
                if (follow == 0) {
                    ((FansUser) adapter.fans.get(position)).setFollowed(true);
                } else {
                    ((FansUser) adapter.fans.get(position)).setFollowed(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                // 未知错误
                Toast.makeText(adapter.context, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the dialog also closes when "rt" or "rd" is missing from the reply.
        adapter.loadingHelper.dismiss();
    }
}
