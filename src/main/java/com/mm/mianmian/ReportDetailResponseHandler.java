/*
 * Handles the server reply to a submitted report for ReportDetailActivity. Both failure overloads
 * log the status, show a generic upload-failure toast and dismiss the activity's progress dialog.
 * Success reads the rt field to decide between closing the screen and showing the server's rd
 * message.
 */
package com.mm.mianmian;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ReportDetailResponseHandler extends JsonHttpResponseHandler {

	final ReportDetailActivity activity;

	ReportDetailResponseHandler(ReportDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);

		Log.d(activity.tag, "-------举报失败--statusCode=" + statusCode);

		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();

		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);

		Log.d(activity.tag, "--------举报失败--statusCode=" + statusCode);

		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();

		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);


		Log.d(activity.tag, "举报:----" + response);
		try {
			String rt = response.getString("rt");
			// Only rt equal to "1" sets the result and finishes; any other value keeps the screen
			// open and shows the rd text.
			if (rt.equals("1")) {
				Log.d(activity.tag, "举报成功");
				Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();

                activity.setResult(10001);
				activity.finish();
			}else{
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whatever rt was, even after a JSON error, so every success callback clears temp
		// files and closes the dialog; the failure overloads do not delete temp files.
		AppDataUtils.deleteTempFiles();
		activity.progressDialog.dismiss();
	}

}
