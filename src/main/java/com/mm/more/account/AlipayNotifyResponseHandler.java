/*
 * Handles the server's reply after an Alipay payment has been reported, updating the shared user
 * model and the VipFragment's labels. Both onFailure overloads, one for a text error body and one
 * for a JSON error body, do the same things: log the status, set the failure progress text, toast
 * when the fragment still has an activity, and close the progress dialog. onSuccess reads rt, rs
 * and tp from the JSON and applies either a VIP extension or a new bean count. Every path,
 * including a JSONException, ends by closing the dialog.
 */
package com.mm.more.account;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AlipayNotifyResponseHandler extends JsonHttpResponseHandler {

	final VipFragment fragment;
	
	AlipayNotifyResponseHandler(VipFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
        Log.d(fragment.payAliTag, "通知后台支付宝支付的结果失败---statusCode=" + statusCode);
        fragment.progressDialog.setProgressText(fragment.getString(R.string.web_progress_update_fail));
        // getActivity() returns null once the fragment is detached, and Toast needs a context, so
        // the toast is skipped in that case while the dialog is still closed.
        if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
        fragment.progressDialog.close();
	}
	
	@Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(fragment.payAliTag, "通知后台支付宝支付的结果失败---statusCode=" + statusCode);
        fragment.progressDialog.setProgressText(fragment.getString(R.string.web_progress_update_fail));
        if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
        fragment.progressDialog.close();
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	super.onSuccess(statusCode, headers, response);
    	if (AppHelper.initialized) {
	        Log.d(fragment.payAliTag, "通知后台支付宝支付的结果:----"+response);
    	}
        try {
			// If rt is not "1", the server's rd text is shown. Otherwise rs "success" chooses the
			// success toast over the failure toast, and tp chooses what to update: "3" updates VIP
			// data and "4" updates beans. Any other tp updates nothing but still toasts success.
			if (response.getString("rt").equals("1")) {
			    Log.d(fragment.payAliTag, "---通知后台支付宝支付的结果成功");
			    if ("success".equals(response.getString("rs"))) {
					if ("3".equals(response.getString("tp"))) {
						// Only a status of "0" is raised to "1". A user who is already VIP keeps
						// that status and only receives the new end time from vt2.
						if (SharedState.userModel.getVipStatus().equals("0")) {
							SharedState.userModel.setVipStatus("1");
							fragment.vipStatusText.setText(fragment.getString(R.string.vip_status_vip));
						}
						SharedState.userModel.setVipEndTime(response.getString("vt2"));
						fragment.stateTimeText.setVisibility(View.VISIBLE);
		                fragment.stateTimeText.setText(fragment.getString(R.string.vip_endtime)+SharedState.userModel.getVipEndTime());
					} else if ("4".equals(response.getString("tp"))) {
						// vl must be an integer string: parseInt throws NumberFormatException
						// otherwise, and the catch below only takes JSONException.
						SharedState.userModel.setBeanCount(Integer.parseInt(response.getString("vl")));
						fragment.balanceBeanText.setText(response.getString("vl")+fragment.getString(R.string.bean));
					}
					if (fragment.getActivity() != null) {
						Toast.makeText(fragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
					}
				} else { 
					if (fragment.getActivity() != null) {
						Toast.makeText(fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
			    // The success progress text is set whenever rt is "1", even when rs reports a
			    // failed payment.
			    fragment.progressDialog.setProgressText(fragment.getString(R.string.web_progress_update_success));
			} else {
			    if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // The dialog is closed after the try, so it is also dismissed when getString throws for a
        // missing key.
        fragment.progressDialog.close();
    }
}
