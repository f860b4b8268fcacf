/*
 * Handles the reply FaceFragment receives before opening WaitRandomActivity. Both failure
 * overloads, and any rt other than "1", undo the waiting state: tipView is re-enabled,
 * progressDialog is dismissed and, if an activity is attached, a toast is shown. When rt is "1"
 * and filterType is 0, it replaces the shared session model with a new SendRandomInfo. It then
 * starts WaitRandomActivity with the num field as extra "number".
 */
package com.mm.mianmian;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.SendRandomInfo;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VideoEligibilityResponseHandler extends JsonHttpResponseHandler {

	final FaceFragment fragment;

	VideoEligibilityResponseHandler(FaceFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		fragment.tipView.setEnabled(true);

		Log.d(fragment.logTag, "判断用户是否可发起视频失败 statusCode=" + statusCode);
		fragment.progressDialog.dismiss();
		// The toast is skipped when getActivity() returns null.
		if (fragment.getActivity() != null) {
			Toast.makeText(
					fragment.getActivity(),
					fragment.getString(R.string.web_update_fail),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);

		fragment.tipView.setEnabled(true);

		Log.d(fragment.logTag, "判断用户是否可发起视频失败 statusCode=" + statusCode);
		fragment.progressDialog.dismiss();
		if (fragment.getActivity() != null) {
			Toast.makeText(
					fragment.getActivity(),
					fragment.getString(R.string.web_update_fail),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.logTag, "判断用户是否可发起视频:----" + response);

		try {

			if ((response.getString("rt")).equals("1")) {

				Log.d(fragment.logTag, "-----可发起视频");

				// With filterType 0, any search parameters stored by the confirm button are
				// dropped for a fresh SendRandomInfo.
				if (fragment.filterType == 0)
					SharedState.sessionModel = new SendRandomInfo();

				// On this path tipView is not re-enabled and progressDialog is not dismissed here.
				if (fragment.getActivity() != null) {
					Intent intent = new Intent(
							fragment.getActivity(), WaitRandomActivity.class);

					// num is read before startActivity. If it is missing, the exception goes to
					// the catch and no activity opens.
					intent.putExtra("number", response.getString("num"));

					fragment.startActivity(intent);

				}

			} else {

				fragment.tipView.setEnabled(true);
				fragment.progressDialog.dismiss();

				if (fragment.getActivity() != null)
					Toast.makeText(fragment.getActivity(),
							response.getString("rd"), Toast.LENGTH_SHORT)
							.show();
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

}
