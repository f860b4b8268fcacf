/*
 * Handles the server reply that supplies the Alipay order parameters, which is the step before the
 * payment itself. On success with rt "1" it passes the rs string to the fragment's startAliPay.
 * Otherwise, and in both onFailure overloads, it informs the user with a toast when the fragment
 * is still attached. Every callback closes the progress dialog at its end, including when a key is
 * missing and getString throws JSONException.
 */
package com.mm.more.account;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AlipayParamsResponseHandler extends JsonHttpResponseHandler {

	final VipFragment fragment;
	
	AlipayParamsResponseHandler(VipFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
        Log.d(fragment.payAliTag, "从后台得到支付宝支付的参数失败---statusCode=" + statusCode);
        fragment.progressDialog.setProgressText(fragment.getString(R.string.web_progress_update_fail));
        // The guard skips the toast once the fragment is detached, because getActivity() is then
        // null. The dialog is closed either way.
        if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
        fragment.progressDialog.close();
	}
	
	@Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(fragment.payAliTag, "从后台得到支付宝支付的参数失败---statusCode=" + statusCode);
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
	        Log.d(fragment.payAliTag, "从后台得到支付宝支付的参数:----"+response);
    	}
        try {
			// rt "1" means success, and rs holds the parameters passed to startAliPay. Otherwise
			// rd is shown as the message.
			if (response.getString("rt").equals("1")) {
			    Log.d(fragment.payAliTag, "---从后台得到支付宝支付的参数成功");
			    fragment.startAliPay(response.getString("rs"));
			    // The success text is set after startAliPay returns. The dialog is then closed by
			    // the line after the try.
			    fragment.progressDialog.setProgressText(fragment.getString(R.string.web_progress_update_success));
			} else {
			    if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        fragment.progressDialog.close();
    }
}
