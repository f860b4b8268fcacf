/*
 * Handles the reply to a full reload of the who-sent list, which replaces activity.data on code 1
 * and resets paging. The refresh flag decides whether a network failure shows the full-screen
 * load-fail view; otherwise only the list header reports the error. After any successful reply,
 * pull-to-load is enabled only when at least a full page is held, and the header, progress bar and
 * adapter are all updated.
 */
package com.mm.msg;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.model.VideoRequestUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WhoSendRefreshHandler extends JsonHttpResponseHandler {
    /**
     * Set at construction and read only by the failure callbacks.
     */
    private final boolean refresh;
    final WhoSendActivity activity;

    WhoSendRefreshHandler(final WhoSendActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res,
                          Throwable t) {
        // 调用父类的方法
        super.onFailure(statusCode, headers, res, t);
        // 调试信息
        Log.d(activity.TAG, "刷新--谁给我发起视频--列表失败 statusCode=" + statusCode);

        // Both failure overloads end the header refresh with error text and hide the progress bar,
        // leaving data and page as they were.
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        if (refresh) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable t,
                          JSONObject res) {
        // 调用父类的方法
        super.onFailure(statusCode, headers, t, res);
        // 调试信息
        Log.d(activity.TAG, "刷新--谁给我发起视频--列表失败 statusCode=" + statusCode);

        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        if (refresh) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // 调用父类的方法
        super.onSuccess(statusCode, headers, response);
        // The page resets to 1 for every successful reply, even when rt is not 1 and the old data
        // is kept.
        activity.page = 1;
        // 调试信息
        Log.d(activity.TAG, "刷新--谁给我发起视频--列表:----" + response);

        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(activity.TAG, "刷新--谁给我发起视频--列表成功");

                // Old rows are cleared only once rt is 1, so an error code or 99 keeps what was
                // shown.
                activity.data.clear();
                try {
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
                } catch (JSONException e) {
                    // 调试信息
                    e.printStackTrace();
                }

                // If parsing stopped early, the entries before the bad one are what the list
                // shows.
                if (activity.data.size() != 0) {
                    activity.noDataView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
            } else if (rt.equals("99")) {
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
        // 获取之后判断时候还有新数据
        if (activity.data.size() < activity.pageSize) {
            // 数据不足一页, 禁用上拉加载
            activity.listView.setPullLoadEnable(false);
        } else {
            // 页码+1
            activity.page += 1;
            // With pageSize 10, ten held rows move page from 1 to 2 and enable pull-to-load, so
            // the next load-more asks for page 2. Seven rows instead disable it.
            activity.listView.setPullLoadEnable(true);
        }

        // 隐藏进度条
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));
        // The progress bar is hidden on every success path, including parse failures caught above.
        activity.progressBar.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

}
