/*
 * Handles the reply to ZanActivity.refreshList, replacing zanList with page 1 and deciding whether
 * load more is possible. On rt 1 the list is cleared and rebuilt from dl, and pageCount is taken
 * from ps. On rt 99 an empty list switches to noDataView, and other codes show the rd text.
 * Failures stop the list animation, hide progressBar and, when showLoad is set, show loadFailView.
 */
package com.mm.more.zan;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.ZanUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新回调
 */
class ZanRefreshCallback extends JsonHttpResponseHandler {
    final ZanActivity activity;
    /**
     * True for the initial load and for retries; false for pull-to-refresh.
     */
    private final boolean showLoad;

    ZanRefreshCallback(ZanActivity a, boolean s) {
        activity = a;
        showLoad = s;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Text-body failure; the JSON-body overload below does the same work.
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(activity.logTag, "刷新赞列表失败 statusCode=" + statusCode);
        activity.stopRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        if (showLoad) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d(activity.logTag, "刷新赞列表失败 statusCode=" + statusCode);
        activity.stopRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        if (showLoad) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Reset before the reply code is checked, so it becomes 1 even when the rows are not
        // replaced.
        activity.currentPage = 1;
        Log.d(activity.logTag, "刷新赞列表:----" + response);
        try {
            String retCode = response.getString("rt");
            if (retCode.equals("1")) {
                Log.d(activity.logTag, "刷新赞列表成功");
                // Cleared only on rt 1; other codes keep the old rows on screen.
                activity.zanList.clear();
                try {
                    ZanActivity.pageCount = response.getInt("ps");
                    JSONArray jsonArray = response.getJSONArray("dl");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        ZanUser z = new ZanUser();
                        z.setUserId(row.getString("uid2"));
                        z.setNick(row.getString("nick"));
                        z.setPic1(row.getString("upic1"));
                        z.setPic2(row.getString("upic2"));
                        z.setTags(row.getString("tc"));
                        activity.zanList.add(z);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (activity.zanList.size() != 0) {
                    activity.noDataView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
            } else if (retCode.equals("99")) {
                // noDataView is shown only when nothing was loaded before; existing rows stay
                // visible.
                if (activity.zanList.size() == 0) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Decided from the list as it stands after this reply, including old rows kept when rt was
        // not 1. For example, pageSize 10 with 10 rows sets currentPage to 2 and enables load
        // more, while 7 rows disables it.
        if (activity.zanList.size() < activity.pageSize) {
            activity.listView.setPullLoadEnable(false);
        } else {
            activity.currentPage++;
            activity.listView.setPullLoadEnable(true);
        }

        activity.stopRefresh(activity.getString(R.string.xlistview_header_finish_txt));

        // Hidden after every success branch, so the first-load spinner goes away once any reply is
        // handled.
        activity.progressBar.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }
}
