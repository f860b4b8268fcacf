/*
 * Handles the reply to a follow toggle sent by ZanAdapter.toggleLike. On rt 1 it marks the ZanUser
 * at the stored position focused when cr was 0 and not focused otherwise, then redraws the list.
 * Any other rt shows the server's rd text. Every outcome, failures included, dismisses the
 * adapter's progress dialog that ZanLikeClickListener opened.
 */
package com.mm.more.zan;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.ZanUser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ZanLikeCallback extends JsonHttpResponseHandler {
    /**
     * Used as an index into adapter.items when the reply arrives, so it assumes the list still
     * holds that row.
     */
    private final int position;
    private final int szcr;
    final ZanAdapter adapter;

    ZanLikeCallback(ZanAdapter a, int cr, int p) {
        adapter = a;
        szcr = cr;
        position = p;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Called for failures whose body is not JSON; the JSON-body overload below does the same
        // work.
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(adapter.logTag, "点赞或取消点赞失败 statusCode=" + statusCode);
        adapter.progressDialog.setMessage(adapter.context.getString(R.string.web_progress_update_fail));

        Toast.makeText(adapter.context, adapter.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        adapter.progressDialog.dismiss();

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d(adapter.logTag, "点赞或取消点赞失败 statusCode=" + statusCode);
        adapter.progressDialog.setMessage(adapter.context.getString(R.string.web_progress_update_fail));
        Toast.makeText(adapter.context, adapter.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
        adapter.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(adapter.logTag, "点赞或取消点赞:----" + response);
        // A JSONException from a missing rt or rd is only printed; the dialog is still dismissed
        // below.
        try {
            if (response.getString("rt").equals("1")) {
                Log.d(adapter.logTag, "点赞或取消点赞成功 cr=" + szcr);
                adapter.progressDialog.setMessage(adapter.context.getString(R.string.web_progress_update_success));
                if (szcr == 0) {
                    ((ZanUser) adapter.items.get(position)).setFocused(true);
                } else {
                    ((ZanUser) adapter.items.get(position)).setFocused(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(adapter.context, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.progressDialog.dismiss();
    }
}
