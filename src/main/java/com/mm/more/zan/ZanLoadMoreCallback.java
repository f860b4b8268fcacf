/*
 * Handles the reply to ZanActivity.loadPage by appending the returned users to zanList and
 * advancing currentPage. On rt 1 each dl row becomes a ZanUser marked not focused. An rt of 99
 * turns load more off with a toast, and other codes show the server's rd text. The success path
 * and both failure overloads call stopRefresh; success also redraws the list through the adapter.
 */
package com.mm.more.zan;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.ZanUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载更多回调
 */
class ZanLoadMoreCallback extends JsonHttpResponseHandler {
    final ZanActivity activity;

    ZanLoadMoreCallback(ZanActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(activity.logTag, "加载更多赞列表失败 statusCode=" + statusCode);
        activity.stopRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d(activity.logTag, "加载更多赞列表失败 statusCode=" + statusCode);
        activity.stopRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.logTag, "加载更多赞列表:----" + response);
        try {
            String retCode = response.getString("rt");
            if (retCode.equals("1")) {
                Log.d(activity.logTag, "加载更多赞列表成功");
                try {
                    // Rows are appended one by one, so a JSONException part way through keeps the
                    // rows already added but skips the page increment.
                    JSONArray jsonArray = response.getJSONArray("dl");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        ZanUser z = new ZanUser();
                        z.setUserId(row.getString("uid2"));
                        z.setNick(row.getString("nick"));
                        z.setPic1(row.getString("upic1"));
                        z.setPic2(row.getString("upic2"));
                        z.setFocused(false);
                        z.setTags(row.getString("tc"));
                        activity.zanList.add(z);
                    }
                    // currentPage only moves on a non-empty page. For example, page 2 with 10 rows
                    // makes the next request page 3, while an empty page asks for the same page
                    // again next time.
                    if (jsonArray.length() != 0) {
                        activity.currentPage++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (retCode.equals("99")) {
                // Only this reply code turns load more off here; a short page leaves it on.
                activity.listView.setPullLoadEnable(false);
                Toast.makeText(activity, activity.getString(R.string.web_progress_update_list_all),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after every success branch, including the ones that hit a JSONException, so the
        // footer animation stops.
        activity.stopRefresh(activity.getString(R.string.xlistview_header_finish_txt));
        activity.adapter.notifyDataSetChanged();
    }
}
