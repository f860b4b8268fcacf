/*
 * Handles a load-more request for the fans' contribution list, appending to the shared fans list
 * rather than replacing it. On failure it toasts and finishes the header with the error text while
 * the fragment is attached. On success, rt "1" appends one FanContribution per "dl" entry and
 * advances page when any arrived, rt "99" turns off pull-load and toasts the all-loaded string,
 * and any other rt toasts "rd". The adapter is notified afterwards. Unlike
 * GiftMyFansRefreshHandler, it does not change loading, the progress bar or the load-fail view.
 */
package com.mm.gift;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FanContribution;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftMyFansLoadMoreHandler extends JsonHttpResponseHandler {
    final GiftMyFansFragment fragment;

    GiftMyFansLoadMoreHandler(GiftMyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(this.fragment.TAG, "加载更多粉丝贡献列表失败 statusCode=" + statusCode);
        // Fragment.getString throws when the fragment is detached, so the toast and header reset
        // are skipped together.
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
            this.fragment.finishRefresh(this.fragment.getString(R.string.xlistview_header_finish_err_txt));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(this.fragment.TAG, "加载更多粉丝贡献列表失败 statusCode=" + statusCode);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
            this.fragment.finishRefresh(this.fragment.getString(R.string.xlistview_header_finish_err_txt));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(this.fragment.TAG, "加载更多粉丝贡献列表:----" + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(this.fragment.TAG, "加载更多粉丝贡献列表成功");
                try {
                    // New entries go after those already in fans, so row positions in
                    // GiftMyFansItemClickListener stay valid for earlier fans.
                    JSONArray dl = response.getJSONArray("dl");
                    for (int i = 0; i < dl.length(); i++) {
                        JSONObject jobj = dl.getJSONObject(i);
                        FanContribution fanContribution = new FanContribution();
                        fanContribution.setUserId(jobj.getString("uid1"));
                        fanContribution.setNick(jobj.getString("nick"));
                        fanContribution.setAvatarUrl(jobj.getString("upic1"));
                        fanContribution.setTotalBean(jobj.getInt("tb"));
                        fanContribution.setStatus(jobj.getInt("sta"));
                        fanContribution.setTc(jobj.getString("tc"));
                        // status 0 or 1 counts as active
                        if (fanContribution.getStatus() == 0 || fanContribution.getStatus() == 1) {
                            fanContribution.setActive(true);
                        } else {
                            fanContribution.setActive(false);
                        }
                        this.fragment.fans.add(fanContribution);
                    }
                    // Page advances only when entries arrived; for example, page 2 becomes 3 after
                    // a non-empty batch. An empty batch with rt "1" leaves page and pull-load
                    // unchanged.
                    if (dl.length() != 0) {
                        GiftMyFansFragment giftMyFansFragment = this.fragment;
                        giftMyFansFragment.page++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (rt.equals("99")) {
                // Pull-load is switched off so no further load-more can be started from the list
                // footer.
                this.fragment.listView.setPullLoadEnable(false);
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.web_progress_update_list_all), Toast.LENGTH_SHORT).show();
                }
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs for every rt value and after a parse error, so the header always finishes when getActivity()
        // is non-null.
        if (this.fragment.getActivity() != null) {
            this.fragment.finishRefresh(this.fragment.getString(R.string.xlistview_header_finish_txt));
        }
        // Runs even when the fragment is detached, so the list reflects any appended fans.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
