/*
 * Handles the reply to an image upload, where tag decides what is updated. Tag "1" means the head
 * image: pic1 and pic2 are copied into userModel and loadHeadImage("1") runs. Any other tag means
 * the background: pic2 becomes bgPic and loadHeadImage("2") runs. On both failure callbacks and on
 * success, temporary files are deleted and loadingDialog is dismissed.
 */
package com.mm.more.mine;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.SharedState;

import org.json.JSONException;
import org.json.JSONObject;

class UploadPhotoResponseHandler extends JsonHttpResponseHandler {
	
	final MineActivity activity;
	/**
	 * "1" selects the head image; any other value is treated as the background.
	 */
	private final String tag;
	
	UploadPhotoResponseHandler(MineActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "-------上传图片失败--statusCode=" + statusCode);
		AppDataUtils.deleteTempFiles();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "--------上传图片失败--statusCode=" + statusCode);
		AppDataUtils.deleteTempFiles();
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		Log.d(activity.TAG, "上传图片:----" + response);
		try {
			String result = response.getString("rt");
			if (result.equals("1")) {
				Log.d(activity.TAG, "上传图片成功");

				if (tag.equals("1")) { // 更新头像
					SharedState.userModel.setPic1(response.getString("pic1"));
					SharedState.userModel.setPic2(response.getString("pic2"));
					activity.loadHeadImage("1");
				} else { // 更新背景图
					SharedState.userModel.setBgPic(response.getString("pic2"));
					activity.loadHeadImage("2");
				}
			} else {
				// When rt is not "1", nothing in userModel changes.
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 删除临时文件
		AppDataUtils.deleteTempFiles();
		// This runs after the try even when parsing throws, so the dialog always closes.
		activity.loadingDialog.dismiss();
	}
}
