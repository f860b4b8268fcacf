/*
 * Handles the first load or a pull-to-refresh of the fans' contribution list, sharing fans, page,
 * loading, listView and the adapter with the load-more handler and the item click listener. On
 * success it resets page, replaces fans on rt "1", shows the empty view on rt "99" only if fans is
 * empty, and toasts "rd" otherwise. It then enables pull-load based on fans' size versus pageSize,
 * finishes the header, sets loading to true and hides the spinner. On failure it sets loading to
 * false, hides the spinner, and shows the load-fail view only when refresh is true.
 */
package com.mm.gift;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.FanContribution;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftMyFansRefreshHandler extends JsonHttpResponseHandler {
    final GiftMyFansFragment fragment;
    /**
     * Only when this is true does a failure show loadFailView.
     */
    private final boolean refresh;

    GiftMyFansRefreshHandler(GiftMyFansFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(this.fragment.TAG, "刷新粉丝贡献列表失败 statusCode=" + statusCode);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
            // The toast and finishRefresh are skipped when getActivity() returns null, but the loading flag
            // and spinner are reset regardless.
            this.fragment.finishRefresh(this.fragment.getString(R.string.xlistview_header_finish_err_txt));
        }
        // Failure leaves loading false, while success sets it true at the end.
        this.fragment.loading = false;
        this.fragment.progressBar.setVisibility(View.GONE);

        if (this.refresh) {
            this.fragment.loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(this.fragment.TAG, "刷新粉丝贡献列表失败 statusCode=" + statusCode);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
            this.fragment.finishRefresh(this.fragment.getString(R.string.xlistview_header_finish_err_txt));
        }
        this.fragment.loading = false;
        this.fragment.progressBar.setVisibility(View.GONE);

        if (this.refresh) {
            this.fragment.loadFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Set before parsing, so page is 1 even after rt "99" or a parse error, unless it is
        // raised to 2 below.
        this.fragment.page = 1;
        Log.d(this.fragment.TAG, "刷新粉丝贡献列表:----" + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(this.fragment.TAG, "刷新粉丝贡献列表成功");
                // Fans are cleared only for rt "1"; on other rt values the earlier fans stay
                // listed.
                this.fragment.fans.clear();
                try {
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty "dl" leaves fans empty and these views unchanged.
                if (this.fragment.fans.size() != 0) {
                    this.fragment.noDataView.setVisibility(View.GONE);
                    this.fragment.listView.setVisibility(View.VISIBLE);
                }
            } else if (rt.equals("99")) {
                // With earlier fans still present, rt "99" keeps them visible instead of showing
                // the empty view.
                if (this.fragment.fans.size() == 0) {
                    this.fragment.noDataView.setVisibility(View.VISIBLE);
                    this.fragment.listView.setVisibility(View.GONE);
                }
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after every rt value. A full page means more may follow: with pageSize 20, 20 fans
        // set page to 2 (page 1 is loaded) and enable pull-load, while 12 fans disable it.
        if (this.fragment.fans.size() < this.fragment.pageSize) {
            this.fragment.listView.setPullLoadEnable(false);
        } else {
            GiftMyFansFragment giftMyFansFragment = this.fragment;
            giftMyFansFragment.page = 2;
            this.fragment.listView.setPullLoadEnable(true);
        }
        if (this.fragment.getActivity() != null) {
            this.fragment.finishRefresh(this.fragment.getString(R.string.xlistview_header_finish_txt));
        }

        // Set on every success path, after the header and pull-load state are updated.
        this.fragment.loading = true;
        this.fragment.adapter.notifyDataSetChanged();
        // Hidden last, after the adapter has been told about the new list.
        this.fragment.progressBar.setVisibility(View.GONE);
    }

}
