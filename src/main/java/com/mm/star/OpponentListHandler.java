/*
 * Handles replies to the opponent list request for OpponentFragment. A successful reply rebuilds
 * the fragment's data from dl, stores lastId, works out where the current user sits and reports
 * both to the host activity. Every reply updates the progress, failure and list views. When the
 * request was a polling refresh and the fragment is still resumed, it posts refreshTask again
 * after refreshInterval, which keeps the poll going.
 */
package com.mm.star;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.OpponentInfo;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpponentListHandler extends JsonHttpResponseHandler {
    final OpponentFragment fragment;
    /**
     * This is true when the request came from the poll loop. Only then is a follow-up poll
     * scheduled.
     */
    private final boolean refresh;

    OpponentListHandler(OpponentFragment opponentFragment, boolean refresh) {
        this.fragment = opponentFragment;
        this.refresh = refresh;
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(this.fragment.tag, "得到对手实力列表失败 statusCode=" + statusCode);
        // A failed load hides the list entirely and shows the retry text, even if older data was
        // on screen.
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadFailText.setVisibility(View.VISIBLE);
        this.fragment.listView.setVisibility(View.GONE);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
            // Polling stops once the fragment is paused (onResume starts it again) or getActivity() returns null.
            if (this.refresh && this.fragment.isResumed()) {
                this.fragment.handler.postDelayed(this.fragment.refreshTask, this.fragment.refreshInterval);
            }
        }
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d(this.fragment.tag, "得到对手实力列表失败 statusCode=" + statusCode);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadFailText.setVisibility(View.VISIBLE);
        this.fragment.listView.setVisibility(View.GONE);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
            if (this.refresh && this.fragment.isResumed()) {
                this.fragment.handler.postDelayed(this.fragment.refreshTask, this.fragment.refreshInterval);
            }
        }
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(this.fragment.tag, "得到对手实力列表:----" + response);
        // The flag stays "0" unless the current user's uid is found in dl. It is also reported as
        // "0" when rt is not "1".
        String updateTimeFlag = "0";
        try {
            String result = response.getString("rt");
            if (result.equals("1")) {
                Log.d(this.fragment.tag, "得到对手实力列表成功");
                // The old data is cleared before parsing, so a JSONException partway through
                // leaves only the entries read so far.
                this.fragment.data.clear();
                this.fragment.lastId = response.getString("nbu");
                JSONArray array = response.getJSONArray("dl");
                // Every entry is scanned, so if the uid appears more than once the last match
                // decides the flag. For example, matches at indexes 0 and 3 give "1".
                int i = 0;
                while (i < array.length()) {
                    OpponentInfo bean;
                    JSONObject obj = array.getJSONObject(i);
                    bean = new OpponentInfo();
                    bean.setUserId(obj.getString("uid"));
                    bean.setNick(obj.getString("nick"));
                    bean.setPrice(obj.getString("bi"));
                    bean.setProvince(obj.getString("pro"));
                    bean.setCity(obj.getString("city"));
                    this.fragment.data.add(bean);
                    // "2" when the current user leads the list, "1" when listed further down
                    if (i != 0 && obj.getString("uid").equals(SharedState.userModel.getUserId())) {
                        updateTimeFlag = "1";
                    } else if (i == 0 && obj.getString("uid").equals(SharedState.userModel.getUserId())) {
                        updateTimeFlag = "2";
                    }
                    i++;
                }
                // An empty dl with rt "1" leaves the no-data text and the list's visibility as
                // they were.
                if (this.fragment.data.size() != 0) {
                    this.fragment.noDataText.setVisibility(View.GONE);
                    this.fragment.listView.setVisibility(View.VISIBLE);
                }
            } else if (result.equals("99")) {
                if (this.fragment.data.size() == 0) {
                    this.fragment.noDataText.setVisibility(View.VISIBLE);
                    this.fragment.listView.setVisibility(View.GONE);
                }
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // hostActivity is a static field on OpponentFragment. It is called on every success
        // callback, including after a JSONException, with whatever lastId holds at that point.
        OpponentFragment.hostActivity.onListUpdated(this.fragment.lastId, updateTimeFlag);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadFailText.setVisibility(View.GONE);
        // Notifying after the try makes the adapter show the cleared or partly rebuilt data even
        // when parsing failed.
        this.fragment.adapter.notifyDataSetChanged();
        // Uses the same check as the failure path: a paused fragment (or one without its activity) queues no next poll.
        if (this.refresh && this.fragment.isResumed()) {
            this.fragment.handler.postDelayed(this.fragment.refreshTask, this.fragment.refreshInterval);
        }
    }
}
