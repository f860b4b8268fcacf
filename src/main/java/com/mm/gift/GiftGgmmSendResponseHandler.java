/*
 * Handles the server's reply to sending a gift from GiftGgmmSingleGiftActivity. Either failure
 * overload dismisses the loading dialog and toasts web_update_fail but leaves the activity open.
 * On success, rt "1" stores the returned "be" as the user's bean balance in SharedState.userModel
 * and toasts, and any other rt toasts "rd". In both cases the dialog is dismissed and the activity
 * finishes.
 */
package com.mm.gift;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.ggmm.GgmmInfoActivity;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class GiftGgmmSendResponseHandler extends JsonHttpResponseHandler {
    final GiftGgmmSingleGiftActivity activity;

    GiftGgmmSendResponseHandler(GiftGgmmSingleGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d(this.activity.TAG, "送礼物失败 statusCode=" + statusCode);
        this.activity.loadingDialog.dismiss();
        Toast.makeText(this.activity, this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(this.activity.TAG, "送礼物失败 statusCode=" + statusCode);
        this.activity.loadingDialog.dismiss();
        Toast.makeText(this.activity, this.activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(this.activity.TAG, "uid1=" + SharedState.userModel.getUserId() + "给uid2=" + GgmmInfoActivity.userId + "送礼物:----" + response);
        try {
            String rt = response.getString("rt");
            if (rt.equals("1")) {
                Log.d(this.activity.TAG, "送礼物成功");
                // The balance is taken from the server rather than lowered locally. The balance
                // check in GiftGgmmSingleGiftClickListener reads this value.
                SharedState.userModel.setBean(response.getInt("be"));
                Toast.makeText(this.activity, "送出礼物成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.loadingDialog.dismiss();
        // Closes the screen after every success reply, including a non-"1" rt.
        this.activity.finish();
    }

}
