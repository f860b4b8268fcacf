/*
 * Handles the reply that fills SingleRecommendActivity's list, parsing each dl entry into a
 * RecommendUser appended to activity.data. Code 1 with data shows the list, code 99 with no data
 * shows the empty view, and other codes toast the server's rd message. The progress bar is hidden
 * on both success and failure. On a network failure the load-fail view appears instead, which
 * SingleRecommendRetryListener hides when it retries.
 */
package com.mm.msg;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.model.RecommendUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SingleRecommendResponseHandler extends JsonHttpResponseHandler {
    final SingleRecommendActivity activity;

    SingleRecommendResponseHandler(final SingleRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
        // 调用父类的方法
        super.onFailure(statusCode, headers, res, t);
        // 调试信息
        Log.d(activity.TAG, "刷新单身推荐列表失败 statusCode=" + statusCode);

        // Both failure overloads only swap the progress bar for the fail view, and the list and
        // no-data views keep their current state.
        activity.progressBar.setVisibility(View.GONE);
        activity.loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable t,
                          JSONObject res) {
        // 调用父类的方法
        super.onFailure(statusCode, headers, t, res);
        // 调试信息
        Log.d(activity.TAG, "刷新单身推荐列表失败 statusCode=" + statusCode);

        activity.progressBar.setVisibility(View.GONE);
        activity.loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // 调用父类的方法
        super.onSuccess(statusCode, headers, response);
        // 调试信息
        Log.d(activity.TAG, "刷新单身推荐列表:----" + response);

        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(activity.TAG, "刷新单身推荐列表成功");

                try {
                    // Entries are appended rather than replacing earlier ones. A JSONException at
                    // any entry stops the loop, and the entries before it are kept.
                    JSONArray dl = response.getJSONArray("dl");
                    for (int i = 0; i < dl.length(); i++) {
                        JSONObject obj = dl.getJSONObject(i);
                        RecommendUser item = new RecommendUser();
                        item.setUserId(obj.getString("uid"));
                        item.setNick(obj.getString("nick"));
                        item.setTime(obj.getString("tm"));
                        item.setUpic1(obj.getString("upic1"));
                        item.setUpic2(obj.getString("upic2"));
                        item.setBpic1(obj.getString("bpic1"));
                        item.setTc(obj.getString("tc"));
                        activity.data.add(item);
                    }
                } catch (JSONException e) {
                    // 调试信息
                    e.printStackTrace();
                }

                // Checked after parsing, so a reply whose dl was empty, or failed at its first
                // entry, leaves the views untouched when nothing was held before.
                if (activity.data.size() != 0) {
                    activity.noDataView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
            } else if (rt.equals("99")) {
                // A 99 reply hides the list only when nothing was loaded before, so existing rows
                // stay visible.
                if (activity.data.size() == 0) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            } else {
                // toast
                Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            // 调试信息
            e.printStackTrace();
        }

        // Runs after every parse outcome, including a missing rt that jumped to the outer catch.
        activity.progressBar.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

}
