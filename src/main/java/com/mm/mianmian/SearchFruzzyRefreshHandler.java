/*
 * Handles a first-page or refresh reply for fuzzy search. On success it resets page to 1, replaces
 * results with the dl entries, switches between the list and the no-data view, and then compares
 * the result count with pageSize to decide whether load-more stays on and whether page moves to 2.
 * The refresh flag only matters on failure, where it also reveals the load-failure view besides
 * hiding the progress bar.
 */
package com.mm.mianmian;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.UserInfo3;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchFruzzyRefreshHandler extends JsonHttpResponseHandler {
    final SearchFruzzyActivity activity;
    /**
     * When true, a failed request shows loadFailView so the user can retry; when false, only the
     * header text and progress bar change.
     */
    private final boolean refresh;

    SearchFruzzyRefreshHandler(SearchFruzzyActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);

        Log.d(activity.tag, "刷新搜索好友列表失败 statusCode=" + statusCode);
        activity.showResults(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        if (refresh) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);

        Log.d(activity.tag, "刷新搜索好友列表失败 statusCode=" + statusCode);
        activity.showResults(activity.getString(R.string.xlistview_header_finish_err_txt));
        activity.progressBar.setVisibility(View.GONE);
        if (refresh) {
            activity.loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Set before parsing, so page restarts from 1 even when rt is not "1".
        activity.page = 1;

        Log.d(activity.tag, "刷新搜索好友列表:----" + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(activity.tag, "刷新搜索好友列表成功");
                // Cleared only for rt "1"; other rt values keep the earlier list.
                activity.results.clear();
                try {
                    // A bad entry stops the loop; entries parsed before it remain in the list.
                    JSONArray jsonArray = response.getJSONArray("dl");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                        UserInfo3 userInfo3 = new UserInfo3();
                        userInfo3.setUserId(jsonObject2.getString("uid2"));
                        userInfo3.setNick(jsonObject2.getString("nick"));
                        userInfo3.setAvatar(jsonObject2.getString("upic1"));
                        userInfo3.setHeadPic2(jsonObject2.getString("upic2"));
                        userInfo3.setTags(jsonObject2.getString("tc"));

                        activity.results.add(userInfo3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An rt "1" reply with an empty dl array leaves the list and no-data views as they
                // were.
                if (activity.results.size() != 0) {
                    activity.noDataView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
            } else if (rt.equals("99")) {
                // The no-data view appears only when nothing is listed, so earlier results stay
                // visible after rt "99".
                if (activity.results.size() == 0) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the whole list size, including a list kept after rt "99" or an error. Example with
        // pageSize 10: 10 results move page to 2 and enable load-more; 7 results keep page at 1
        // and disable it.
        if (activity.results.size() < activity.pageSize) {
            activity.listView.setPullLoadEnable(false);
        } else {
            activity.page++;
            activity.listView.setPullLoadEnable(true);
        }

        activity.showResults(activity.getString(R.string.xlistview_header_finish_txt));
        activity.progressBar.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

}
