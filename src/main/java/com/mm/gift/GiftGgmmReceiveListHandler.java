/*
 * Handles the async HTTP reply for the list of gifts a profile has received, filling the
 * fragment's shared items list and switching between its progress, failure, empty and grid views.
 * Both failure overloads hide the progress bar and show the load-fail view. On success, rt "1"
 * replaces items with one GiftRecord per entry of "dl", rt "99" shows the empty view and hides the
 * grid, and any other rt toasts the "rd" text. Every success path then hides the spinner and
 * notifies the adapter.
 */
package com.mm.gift;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.bill.GiftRecord;
import com.mm.ggmm.GgmmInfoActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftGgmmReceiveListHandler extends JsonHttpResponseHandler {
    final GiftGgmmReceiveFragment fragment;

    GiftGgmmReceiveListHandler(GiftGgmmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(fragment.TAG, "得到GGMM的礼物列表失败-userId:" + GgmmInfoActivity.userId + "----statusCode=" + statusCode);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(this.fragment.TAG, "得到GGMM的礼物列表失败userId:" + GgmmInfoActivity.userId + "statusCode=" + statusCode);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(this.fragment.TAG, "得到GGMM的礼物列表:userId:" + GgmmInfoActivity.userId + "-------" + response);
        // The empty view is hidden first so an empty state from an earlier load goes away; only
        // the "99" branch shows it again.
        this.fragment.noDataView.setVisibility(View.GONE);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(this.fragment.TAG, "得到GGMM的礼物列表成功");
                // Items are cleared only for rt "1", so any other rt leaves the previous list in
                // place.
                this.fragment.items.clear();
                try {
                    JSONArray dl = response.getJSONArray("dl");
                    for (int i = 0; i < dl.length(); i++) {
                        JSONObject jobj = dl.getJSONObject(i);
                        GiftRecord ggmmmDonate = new GiftRecord();
                        ggmmmDonate.setGiftId(jobj.getInt("gid"));
                        ggmmmDonate.setGiftName(jobj.getString("gn"));
                        ggmmmDonate.setPrice(jobj.getInt("eb"));
                        ggmmmDonate.setNum(jobj.getInt("num"));
                        this.fragment.items.add(ggmmmDonate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When "dl" is empty, the grid's visibility is left as it was and the empty view
                // stays hidden.
                if (this.fragment.items.size() != 0) {
                    this.fragment.noDataView.setVisibility(View.GONE);
                    this.fragment.gridView.setVisibility(View.VISIBLE);
                }
            } else if (rt.equals("99")) {
                this.fragment.noDataView.setVisibility(View.VISIBLE);
                this.fragment.gridView.setVisibility(View.GONE);
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This also runs after the outer catch, so a reply without "rt" still hides the spinner.
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.adapter.notifyDataSetChanged();
    }

}
