/*
 * Handles the server reply to a focus or unfocus request sent by
 * TopicSameAdapter.requestFocusChange for the row at position. On either failure callback it logs,
 * shows a failure toast and dismisses the activity's loader. On success with rt "1", it updates
 * the row's focused flag and relation code in the activity's shared topics list and redraws the
 * list. Otherwise it shows the server's rd message as a toast. The loader shown before the request
 * is dismissed after the reply is processed, whether or not the update took effect.
 */
package com.mm.more.mine.detail;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加关注或取消关注的网络返回响应
 */
class FocusResponseHandler extends JsonHttpResponseHandler {
    private final int action;
    private final int position;

    FocusResponseHandler(TopicSameAdapter adapter, int action, int position) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(adapter.activity.TAG, "加关注或取消关注失败 statusCode=" + statusCode);
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        adapter.activity.loader.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(adapter.activity.TAG, "加关注或取消关注失败 statusCode=" + statusCode);
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        adapter.activity.loader.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(adapter.activity.TAG, "加关注或取消关注:----" + response);
        try {
            // rt "1" marks success. A missing rt or rd key throws JSONException, which is caught
            // below and only printed.
            if(response.getString("rt").equals("1"))
            {
                Log.d(adapter.activity.TAG, "加关注或取消关注成功 cr=" + action);
                // Action 0 means focus was added, so relation codes move 2→0 and 3→1. For example,
                // a row with relation "3" becomes "1". Other codes are left unchanged.
                if(action == 0)
                {
                    adapter.activity.topics.get(position).setFocused(true);
                    if(adapter.activity.topics.get(position).getRelation().equals("2"))
                    {
                        adapter.activity.topics.get(position).setRelation("0");
                    }
                    else if(adapter.activity.topics.get(position).getRelation().equals("3"))
                    {
                        adapter.activity.topics.get(position).setRelation("1");
                    }
                }
                else
                {
                    adapter.activity.topics.get(position).setFocused(false);
                    // Removing focus reverses the mapping: 0→2 and 1→3.
                    if(adapter.activity.topics.get(position).getRelation().equals("0"))
                    {
                        adapter.activity.topics.get(position).setRelation("2");
                    }
                    else if(adapter.activity.topics.get(position).getRelation().equals("1"))
                    {
                        adapter.activity.topics.get(position).setRelation("3");
                    }
                }
                // Redraws the rows so getView picks up the new focused flag and relation text.
                adapter.notifyDataSetChanged();
            }
            else
            {
                Toast.makeText(adapter.activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block so the progress dialog is also closed when JSON parsing
        // fails.
        adapter.activity.loader.dismiss();
    }

    final TopicSameAdapter adapter;
}
