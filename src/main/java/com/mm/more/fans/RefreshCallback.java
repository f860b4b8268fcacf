/*
 * Handles the reply to a first-page request from onCreate, a retry or a pull-down. On rt "1" it
 * replaces fansList with the parsed entries and shows the list if it is non-empty. On rt "99" it
 * shows the no-data view when the list is empty, and other codes show "rd". It then resets page
 * and decides from the list length whether pull-up loading is allowed. On failure it hides the
 * progress bar and shows the tap-to-retry view, but only for first loads and retries.
 */
package com.mm.more.fans;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FansUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshCallback extends JsonHttpResponseHandler {
    final FansActivity activity;
    private final boolean isFailInflate;

    RefreshCallback(FansActivity activity, boolean isFailInflate) {
        this.activity = activity;
        this.isFailInflate = isFailInflate;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(activity.TAG, "刷新粉丝列表失败 statusCode=" + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        // Pull-down failures leave the current list on screen and only show the toast.
        if (isFailInflate) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(activity.TAG, "刷新粉丝列表失败 statusCode=" + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        if (isFailInflate) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Reset before parsing, so the page logic below starts from 1 whatever the rt code is.
        activity.page = 1;
        Log.d(activity.TAG, "刷新粉丝列表:----" + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(activity.TAG, "刷新粉丝列表成功");
                // Cleared only on rt "1"; with "99" or another code the earlier entries stay.
                activity.fansList.clear();
                try {
                    JSONArray dataList = response.getJSONArray("dl");
                    for (int i = 0; i < dataList.length(); i++) {
                        JSONObject entry = dataList.getJSONObject(i);
                        FansUser model = new FansUser();
                        model.setUid(entry.getString("uid2"));
                        model.setNick(entry.getString("nick"));
                        model.setAvatar(entry.getString("upic1"));
                        model.setAvatarLarge(entry.getString("upic2"));
                        model.setStatus(entry.getString("sta"));
                        model.setTags(entry.getString("tc"));
                        if (model.getStatus().equals("1")) {
                            model.setFollowed(true);
                        } else {
                            model.setFollowed(false);
                        }
                        activity.fansList.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An rt "1" reply with an empty "dl" leaves the views as they were, so a list that
                // was showing stays visible but empty.
                if (activity.fansList.size() != 0) {
                    activity.noDataView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
            } else if (rt.equals("99")) {
                if (activity.fansList.size() == 0) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            } else {
                // 未知错误
                Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole list length is checked, not just this reply. With pageSize 20, 20 entries set
        // page to 2 and enable pull-up, so onLoadMore asks for page 2. With 7 entries, page stays
        // at 1 and pull-up is disabled.
        if (activity.fansList.size() < activity.pageSize) {
            activity.listView.setPullLoadEnable(false);
        } else {
            activity.page++;
            activity.listView.setPullLoadEnable(true);
        }
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));
        // The spinner is hidden on every success path, whatever the rt code.
        activity.progressBar.setVisibility(View.GONE);
        // 通知数据源变更
        activity.adapter.notifyDataSetChanged();
    }
}
