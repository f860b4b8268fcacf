/*
 * Handles the reply to a load-more request on the who-sent list, appending each dl entry as a
 * VideoRequestUser to activity.data. A non-empty page advances activity.page so the next request
 * asks for the following page. Code 99 means nothing more and disables pull-to-load, and other
 * codes toast rd. Every outcome ends the list's refresh state, and a successful reply also redraws
 * the adapter.
 */
package com.mm.msg;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.model.VideoRequestUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WhoSendLoadMoreHandler extends JsonHttpResponseHandler {
    final WhoSendActivity activity;

    WhoSendLoadMoreHandler(final WhoSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res,
                          Throwable t) {
        // 调用父类的方法
        super.onFailure(statusCode, headers, res, t);
        // 调试信息
        Log.d(activity.TAG,
                "加载更多--谁给我发起视频--列表失败 statusCode=" + statusCode);

        // On failure the header shows the error text and a toast appears. Page, data and
        // pull-to-load are left unchanged, so the same page can be requested again.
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
        Log.d(activity.TAG,
                "加载更多--谁给我发起视频--列表失败 statusCode=" + statusCode);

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
        Log.d(activity.TAG, "加载更多--谁给我发起视频--列表:----" + response);

        try {
            // A missing rt jumps to the outer catch and skips straight to finishing the refresh.
            String rt = response.getString("rt");
            // With page 3, ten returned entries move page to 4, while an empty dl leaves it at 3
            // and pull-to-load stays on.
            if (rt.equals("1")) {
                Log.d(activity.TAG, "加载更多--谁给我发起视频--列表成功");

                try {
                    // Entries are appended. A malformed entry stops the loop and keeps those
                    // before it, and it also skips the page increment because that check follows
                    // the loop inside the same try.
                    JSONArray dl = response.getJSONArray("dl");
                    for (int i = 0; i < dl.length(); i++) {
                        JSONObject obj = dl.getJSONObject(i);
                        VideoRequestUser item = new VideoRequestUser();
                        item.setUserId(obj.getString("uid"));
                        item.setNick(obj.getString("nick"));
                        item.setTime(obj.getString("tm"));
                        item.setUpic1(obj.getString("upic1"));
                        item.setUpic2(obj.getString("upic2"));
                        item.setTc(obj.getString("tc"));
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

        // Runs for rt 1, rt 99, other codes and parse failures alike.
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));
        activity.adapter.notifyDataSetChanged();
    }

}
