/*
 * Processes the reply to a picture upload from EditInfoActivity. On an "rt" of "1", type "1"
 * stores the returned "pic1" and "pic2" values. Any other type stores "pic2" as the photo picture.
 * activity.loadImages then reloads the matching images. Every callback deletes temporary files
 * through AppDataUtils and dismisses the loading dialog.
 */
package com.mm.more.setting;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadPicHandler extends JsonHttpResponseHandler {
	final EditInfoActivity activity;
	/**
	 * "1" selects the pic1 and pic2 pair. Every other value takes the photo-picture path and
	 * reloads with "2".
	 */
	private final String type;

	UploadPicHandler(EditInfoActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.TAG, "上传图片:----" + response);
		try {
			String result = response.getString("rt");
			if (result.equals("1")) {
				Log.d(activity.TAG, "上传图片成功");
				if (type.equals("1")) {
					SharedState.userModel.setPic1(response.getString("pic1"));
					SharedState.userModel.setPic2(response.getString("pic2"));
					activity.loadImages("1");
				} else {
					// The photo picture is read from the reply's "pic2" key, the same key type "1"
					// uses for its second picture.
					SharedState.userModel.setPhotoPic(response.getString("pic2"));
					activity.loadImages("2");
				}
			} else {
				Toast.makeText(activity, response.getString("rd"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try, so temp files are deleted and the dialog closed even when the reply
		// lacks an expected key.
		AppDataUtils.deleteTempFiles();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "-------上传图片失败--statusCode=" + statusCode);
		// Failure paths delete the temp files too, so they are removed whatever the outcome.
		AppDataUtils.deleteTempFiles();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "--------上传图片失败--statusCode=" + statusCode);
		AppDataUtils.deleteTempFiles();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail),
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}
}
