/*
 * Handles the reply to a full reload of the same-label list. On rt "1" it clears activity.items
 * and refills them from the dl array, showing the list when anything arrived. On rt "99" it shows
 * the empty view if no items are held, and any other rt shows the rd text. Every success then sets
 * pull-to-load and pageNum from the item count, ends the refresh, sets loaded and hides the
 * progress bar. A failure clears loaded and shows the failure view only when showFooter is true.
 */
package com.mm.ggmm;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FollowUser2;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshResponseHandler extends JsonHttpResponseHandler {
    final LableSameActivity activity;
    /**
     * Set by the caller. When true, a failed load also reveals loadFailView; otherwise only the
     * toast and the header text report the failure.
     */
    private final boolean showFooter;
    RefreshResponseHandler(LableSameActivity activity, boolean showFooter) {
        this.activity = activity;
        this.showFooter = showFooter;
    }

	@Override
	public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
		super.onFailure(statusCode, headers, res, throwable);
        Log.d(activity.logTag, "刷新具有相同标签的列表失败 statusCode="
                + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity,
                activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();

        // Clears the flag that onSuccess sets to true, and hides the progress bar just as success
        // does.
        activity.loaded = false;
        activity.progressBar
                .setVisibility(View.GONE);
        if (showFooter) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
		super.onFailure(statusCode, headers, e, response);
        Log.d(activity.logTag, "刷新具有相同标签的列表失败 statusCode="
                + statusCode);
        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
        Toast.makeText(activity,
                activity.getString(R.string.web_update_fail),
                Toast.LENGTH_SHORT).show();

        activity.loaded = false;
        activity.progressBar
                .setVisibility(View.GONE);
        if (showFooter) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
        Log.d(activity.logTag, "刷新具有相同标签的列表:----"
                + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(activity.logTag, "刷新具有相同标签的列表成功");

                // Items are cleared only for rt "1". For "99" or another code the old rows stay,
                // and the size checks below count them.
                activity.items.clear();

                try {
                    JSONArray jsonArray = response
                            .getJSONArray("dl");
                    // A missing key in any entry ends parsing there. Entries before it stay in
                    // items and are shown.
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
                        if (followUser2.getState().equals("0")
                                || followUser2.getState().equals("1")) {
                            followUser2.setFollowed(true);
                        } else {
                            followUser2.setFollowed(false);
                        }
                        activity.items.add(followUser2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This only reveals the list when rows exist. With zero rows, both views keep
                // whatever visibility they already had.
                if (activity.items.size() != 0) {
                    activity.emptyView
                            .setVisibility(View.GONE);
                    activity.listView
                            .setVisibility(View.VISIBLE);
                }
            } else if (rt.equals("99")) {
                // The empty view appears only when no rows are held, so a "99" reply after an
                // earlier load keeps those rows on screen.
                if (activity.items.size() == 0) {
                    activity.emptyView
                            .setVisibility(View.VISIBLE);
                    activity.listView
                            .setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity,
                        response.getString("rd"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs for every rt. With pageSize 10, 7 items turn pull-to-load off and keep pageNum,
        // while 10 items set pageNum to 2 (page 1 is loaded) and turn it on.
        if (activity.items.size() < activity.pageSize) {
            activity.listView.setPullLoadEnable(false);
        } else {
            activity.pageNum = 2;
            activity.listView.setPullLoadEnable(true);
        }

        activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));

        // Set for every rt that reaches onSuccess, including replies whose JSON failed to parse.
        activity.loaded = true;
        activity.adapter.notifyDataSetChanged();

        activity.progressBar
                .setVisibility(View.GONE);
	}
}
