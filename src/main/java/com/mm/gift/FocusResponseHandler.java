/*
 * Handles the server reply to a follow or unfollow request sent by
 * GiftMyFansAdapter.requestFocusChange. On success it updates the fan at the stored position in
 * the fragment's fans list and redraws the list. The stored action is the value sent as cr: 0
 * marks the fan followed, and any other value marks it unfollowed. Both failure callbacks only log
 * and show the web_update_fail toast, so the list stays as it was.
 */
package com.mm.gift;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FocusResponseHandler extends JsonHttpResponseHandler {

    private final int action;
    /**
     * Index into fragment.fans, captured when the request was made.
     */
    private final int position;
    final GiftMyFansAdapter adapter;

    FocusResponseHandler(GiftMyFansAdapter adapter, int action, int position) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(adapter.fragment.TAG, "加关注或取消关注失败 statusCode=" + statusCode);
        // The toast is skipped when getActivity() returns null.
        if (adapter.fragment.getActivity() != null) {
            Toast.makeText(adapter.fragment.getActivity(), adapter.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(adapter.fragment.TAG, "加关注或取消关注失败 statusCode=" + statusCode);
        if (adapter.fragment.getActivity() != null) {
            Toast.makeText(adapter.fragment.getActivity(), adapter.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(adapter.fragment.TAG, "加关注或取消关注:----" + response);

        try {
            // Only an rt of "1" counts as success; any other value shows the server's rd text
            // instead. A missing key throws JSONException, which is only printed, and no toast is
            // shown.
            if (response.getString("rt").equals("1")){
                Log.d(adapter.fragment.TAG, "加关注或取消关注成功 cr=" + action);
                if (action == 0) {
                    adapter.fragment.fans.get(position).setFocused(true);
                    // Following moves focusType 2 to 0 and 3 to 1, and leaves other types as they
                    // are. For example, a fan with type 3 becomes followed with type 1.
                    if (adapter.fragment.fans.get(position).getFocusType() == 2){
                        adapter.fragment.fans.get(position).setFocusType(0);
                    } else if (adapter.fragment.fans.get(position).getFocusType() == 3){
                        adapter.fragment.fans.get(position).setFocusType(1);
                    }
                } else {
                    adapter.fragment.fans.get(position).setFocused(false);
                    // Unfollowing is the reverse: 0 becomes 2 and 1 becomes 3.
                    if (adapter.fragment.fans.get(position).getFocusType() == 0){
                        adapter.fragment.fans.get(position).setFocusType(2);
                    } else if (adapter.fragment.fans.get(position).getFocusType() == 1){
                        adapter.fragment.fans.get(position).setFocusType(3);
                    }
                }
                // Redraws every row so that getView shows the new follow state.
                adapter.notifyDataSetChanged();
            } else {
                if (adapter.fragment.getActivity() != null) {
                    Toast.makeText(adapter.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
