/*
 * Handles the reply to a request for the current user's bid statistics and copies them into
 * MineFragment's stats object, then asks the fragment to redraw them. Failures only log and show a
 * generic toast, leaving the previous stats on screen.
 */
package com.mm.star;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MineStarInfoHandler extends JsonHttpResponseHandler {
    final MineFragment fragment;

    MineStarInfoHandler(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(this.fragment.tag, "获取我的实力失败 statusCode=" + statusCode);
        // getActivity() is null once the fragment is detached, and no toast can be shown then.
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d(this.fragment.tag, "获取我的实力失败 statusCode=" + statusCode);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(this.fragment.tag, "获取我的实力:----" + response);
        try {
            // On rt "1" the four counters are copied from bt, nbu, nbc and wc. A missing key
            // throws partway through, leaving the earlier counters updated and refreshStats
            // skipped.
            if (response.getString("rt").equals("1")) {
                Log.d(this.fragment.tag, "获取我的实力成功");
                this.fragment.stats.setBidTimes(response.getInt("bt"));
                this.fragment.stats.setBidUserCount(response.getInt("nbu"));
                this.fragment.stats.setBidCount(response.getInt("nbc"));
                this.fragment.stats.setWinCount(response.getInt("wc"));
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
            // The redraw runs for any rt that parsed, so an error reply still repaints the
            // previously stored stats.
            this.fragment.refreshStats();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
