/*
 * Handles the reply to a next-page request and appends its fans to fansList. Each "dl" entry
 * becomes a FansUser whose followed flag is true only when "sta" is "1". rt "99" turns pull-up
 * loading off and shows a toast, other codes show "rd", and failures show a toast and the error
 * status. Every reply ends with finishRefresh, and successful replies also redraw the adapter.
 */
package com.mm.more.fans;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FansUser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreCallback extends JsonHttpResponseHandler {
    final FansActivity activity;

    LoadMoreCallback(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(activity.TAG, "加载更多粉丝列表失败 statusCode=" + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(activity.TAG, "加载更多粉丝列表失败 statusCode=" + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.TAG, "加载更多粉丝列表:----" + response);
        try {
            String rt = response.getString("rt");
            JSONArray dataList;
            if (rt.equals("1")) {
                Log.d(activity.TAG, "加载更多粉丝列表成功");
                try {
                    // Entries are added as they are parsed, so if one entry lacks a key, the
                    // entries before it stay in the list and the rest of the page is dropped.
                    dataList = response.getJSONArray("dl");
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
                    // page moves on only when this page had entries, so after an empty page the
                    // next pull asks for the same page again. With page 3 and 10 entries, the next
                    // request asks for page 4.
                    if (dataList.length() != 0) {
                        activity.page++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (rt.equals("99")) {
                // Pull-up stays off until RefreshCallback sees a full page and enables it again.
                activity.listView.setPullLoadEnable(false);
                Toast.makeText(activity, activity.getString(R.string.web_progress_update_list_all), Toast.LENGTH_SHORT).show();
            } else {
                // 未知错误
                Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try, so a malformed reply still stops the loading footer.
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));
        // 通知数据源变更
        activity.adapter.notifyDataSetChanged();
    }
}
