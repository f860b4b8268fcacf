/*
 * Handles the star list reply for StarFragment. rt "1" replaces bidList with the StarBeans parsed
 * from dl and advances the page counter, rt "99" shows the empty state, and other codes toast the
 * server's rd message. Success callbacks always reach the final step that hides the spinner and
 * notifies the adapter, while failures instead show the retry text and hide the list.
 */
package com.mm.star;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.bill.StarBean;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StarListHandler extends JsonHttpResponseHandler {
    final StarFragment fragment;

    StarListHandler(StarFragment starFragment) {
        this.fragment = starFragment;
    }

    /**
     * Both failure overloads reset the same four views, so the screen shows only the load-failure
     * text.
     */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(this.fragment.tag, "获取明星列表失败 statusCode=" + statusCode);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadFailText.setVisibility(View.VISIBLE);
        this.fragment.noDataText.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.GONE);
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d(this.fragment.tag, "获取明星列表失败 statusCode=" + statusCode);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadFailText.setVisibility(View.VISIBLE);
        this.fragment.noDataText.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.GONE);
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(this.fragment.tag, "获取明星列表:----" + response);
        try {
            String bt = response.getString("rt");
            if (bt.equals("1")) {
                Log.d(this.fragment.tag, "获取明星列表成功");
                JSONArray approvalList = response.getJSONArray("dl");
                // bidList is cleared only after dl is found, so a reply without dl keeps the old
                // list. A bad entry later on leaves a partial list.
                this.fragment.bidList.clear();
                for (int i = 0; i < approvalList.length(); i++) {
                    JSONObject obj = approvalList.getJSONObject(i);
                    StarBean bean = new StarBean();
                    bean.setAuctionId(obj.getString("aid"));
                    bean.setUserId(obj.getString("uid"));
                    bean.setNick(obj.getString("nick"));
                    // sex is read with getInt while every other field is read as a string, so a
                    // non-numeric sex throws JSONException.
                    bean.setSex(obj.getInt("sex"));
                    bean.setPic1(obj.getString("pic1"));
                    bean.setPic2(obj.getString("pic2"));
                    bean.setIntro(obj.getString("ji"));
                    bean.setAuctionState(obj.getString("ac"));
                    bean.setVideoUrl(obj.getString("vdu"));
                    this.fragment.bidList.add(bean);
                }
                // An empty dl still counts as success: the list is cleared and page advances, but
                // view visibility is left unchanged.
                if (this.fragment.bidList.size() != 0) {
                    this.fragment.noDataText.setVisibility(View.GONE);
                    this.fragment.listView.setVisibility(View.VISIBLE);
                    this.fragment.loadFailText.setVisibility(View.GONE);
                }
                // page counts successful loads, and no other outcome changes it.
                this.fragment.page = this.fragment.page + 1;
            } else if (bt.equals("99")) {
                this.fragment.noDataText.setVisibility(View.VISIBLE);
                this.fragment.listView.setVisibility(View.GONE);
                this.fragment.loadFailText.setVisibility(View.GONE);
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so a JSONException does not leave the spinner showing.
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
