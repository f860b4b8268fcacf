/*
 * Handles the reply to a load-more request for the same-label list. On rt "1" it parses the dl
 * array into FollowUser2 entries, appends them to activity.items and advances pageNum when any
 * arrived. On rt "99" it turns pull-to-load off, and any other rt shows the rd text. Success and
 * failure both end the list's loading state through finishRefresh, and failure also shows a toast.
 */
package com.mm.ggmm;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FollowUser2;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreResponseHandler extends JsonHttpResponseHandler {
    final LableSameActivity activity;

    LoadMoreResponseHandler(LableSameActivity activity) {
        this.activity = activity;
    }

	/**
	 * The failure overloads leave items, pageNum and pull-to-load unchanged.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
		super.onFailure(statusCode, headers, res, throwable);
        Log.d(activity.logTag, "加载更多具有相同标签的列表失败 statusCode="
                + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity,
                activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
		super.onFailure(statusCode, headers, e, response);
        Log.d(activity.logTag, "加载更多具有相同标签的列表失败 statusCode="
                + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity,
                activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
        Log.d(activity.logTag, "加载更多具有相同标签的列表:----"
                + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(activity.logTag, "加载更多具有相同标签的列表成功");

                try {
                    JSONArray jsonArray = response
                            .getJSONArray("dl");
                    // Each entry must carry uid2, nick, upic1, upic2, sta and tc. A missing key
                    // throws and stops the loop, and the earlier entries of this page stay
                    // appended.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray
                                .getJSONObject(i);
                        FollowUser2 followUser2 = new FollowUser2();
                        followUser2.setUserId(jsonObject
                                .getString("uid2"));
                        followUser2.setNick(jsonObject.getString("nick"));
                        followUser2.setHeadPic1(jsonObject
                                .getString("upic1"));
                        followUser2.setHeadPic2(jsonObject
                                .getString("upic2"));
                        followUser2.setState(jsonObject
                                .getString("sta"));
                        followUser2.setTc(jsonObject
                                .getString("tc"));
                        // States "0" and "1" mark a followed user and any other state an
                        // unfollowed one. RefreshResponseHandler uses the same rule.
                        if (followUser2.getState().equals("0")
                                || followUser2.getState().equals("1")) {
                            followUser2.setFollowed(true);
                        } else {
                            followUser2.setFollowed(false);
                        }
                        activity.items.add(followUser2);
                    }

                    // pageNum moves only when entries arrived, for example from 2 to 3 for a
                    // non-empty dl, while an empty dl keeps it at 2. If parsing throws partway,
                    // this step is skipped even though some entries were appended.
                    if (jsonArray.length() != 0) {
                        activity.pageNum += 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (rt.equals("99")) {
                // rt "99" is handled as the end of the list: pull-to-load is turned off and a
                // toast is shown.
                activity.listView.setPullLoadEnable(false);
                Toast.makeText(activity,
                        activity.getString(R.string.web_progress_update_list_all),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity,
                        response.getString("rd"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs for every rt and after parse errors, so the list always leaves its loading state
        // and redraws any appended rows.
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));
        activity.adapter.notifyDataSetChanged();
	}
}
