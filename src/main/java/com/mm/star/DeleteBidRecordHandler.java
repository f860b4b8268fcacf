/*
 * Handles the server reply to a request that deletes one of the user's bid records in
 * BidMineRecordFragment. On a confirmed delete it removes the entry from the fragment's recordList
 * and refreshes the adapter, so the list changes only after the server agrees. Other replies show
 * the server's message or a generic failure toast.
 */
package com.mm.star;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for deleting one bid record. Every outcome closes fragment.loadingDialog, and a
 * toast is shown only while getActivity() is non-null.
 */
class DeleteBidRecordHandler extends JsonHttpResponseHandler {
    final BidMineRecordFragment fragment;
    /**
     * Index into recordList of the record to drop once the server confirms. It must still point at
     * that record when the reply arrives.
     */
    private final int position;

    DeleteBidRecordHandler(BidMineRecordFragment bidMineRecordFragment, int position) {
        this.fragment = bidMineRecordFragment;
        this.position = position;
    }

    /**
     * Both onFailure overloads do the same work. Which one runs depends on whether the error body
     * parsed as JSON.
     */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(this.fragment.tag, "删除明星竞拍记录失败 statusCode=" + statusCode);
        this.fragment.loadingDialog.dismiss();
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d(this.fragment.tag, "删除明星竞拍记录失败 statusCode=" + statusCode);
        this.fragment.loadingDialog.dismiss();
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(this.fragment.tag, "删除明星竞拍记录:----" + response);
        try {
            // An rt of "1" means the record was deleted. Any other value carries a reason in rd,
            // which is shown as a toast.
            if (response.getString("rt").equals("1")) {
                Log.d(this.fragment.tag, "删除明星竞拍记录成功");
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), "删除明星竞拍记录成功！", Toast.LENGTH_SHORT).show();
                }
                this.fragment.recordList.remove(this.position);
                this.fragment.adapter.notifyDataSetChanged();
            } else if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the dialog also closes when the reply lacks rt or rd.
        this.fragment.loadingDialog.dismiss();
    }
}
