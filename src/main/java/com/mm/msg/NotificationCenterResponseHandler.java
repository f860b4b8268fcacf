/*
 * Handles the reply to a load-more request for the notification-center list and appends the parsed
 * notices to the activity's data list. On code 1 it advances the activity's page counter when
 * anything arrived, while code 99 means no more pages and turns off pull-to-load. Every path ends
 * the list's refresh state, with error text on failure, and a successful reply also redraws the
 * adapter.
 */
package com.mm.msg;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.model.Notice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationCenterResponseHandler extends JsonHttpResponseHandler {
    final NotificationCenterActivity activity;

    NotificationCenterResponseHandler(final NotificationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
        // 调用父类的方法
        super.onFailure(statusCode, headers, res, t);
        // 调试信息
        Log.d(activity.TAG, "加载更多通知中心列表失败 statusCode=" + statusCode);

        // Both failure overloads do the same thing: the list header shows the error text and a
        // toast reports the failed update, while data and page stay as they were.
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        // toast
        Toast.makeText(activity, activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable t,
                          JSONObject res) {
        // 调用父类的方法
        super.onFailure(statusCode, headers, t, res);
        // 调试信息
        Log.d(activity.TAG, "加载更多通知中心列表失败 statusCode=" + statusCode);

        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        // toast
        Toast.makeText(activity, activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // 调用父类的方法
        super.onSuccess(statusCode, headers, response);
        // 调试信息
        Log.d(activity.TAG, "加载更多通知中心列表:----" + response);

        try {
            // A missing rt field throws into the outer catch, which skips every branch but still
            // reaches the final finishRefresh.
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(activity.TAG, "加载更多通知中心列表成功");

                try {
                    // The page advances only when dl is non-empty: page 2 becomes 3 after ten
                    // notices, while an empty array leaves it at 2 for the next request.
                    JSONArray dl = response.getJSONArray("dl");
                    // A JSONException at one entry stops the loop there and keeps the entries
                    // before it. It also skips the page increment, which sits in the same try
                    // after the loop. For example, a missing updtime in the third entry keeps the
                    // first two.
                    for (int i = 0; i < dl.length(); i++) {
                        JSONObject obj = dl.getJSONObject(i);
                        Notice item = new Notice();
                        item.setId(obj.getString("id"));
                        item.setNotice(obj.getString("notice"));
                        item.setUpdateTime(obj.getString("updtime"));
                        activity.data.add(item);
                    }
                    // 判断返回数组的长度
                    if (dl.length() != 0) {
                        // 页码+1
                        activity.page += 1;
                    }
                } catch (JSONException e) {
                    // 调试信息
                    e.printStackTrace();
                }
            } else if (rt.equals("99")) {
                // 不能加载更多
                activity.listView.setPullLoadEnable(false);
                // toast
                Toast.makeText(activity,
                        activity.getString(R.string.web_progress_update_list_all),
                        Toast.LENGTH_SHORT).show();
            } else {
                // toast
                Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            // 调试信息
            e.printStackTrace();
        }

        // Reached on every success path, including rt 99, other codes and parse failures, so the
        // header always leaves its refreshing state.
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));
        activity.adapter.notifyDataSetChanged();
    }

}
