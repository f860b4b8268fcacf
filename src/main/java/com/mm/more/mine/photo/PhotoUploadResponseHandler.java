/*
 * Handles the server reply to uploadPhotos. Each of its three callbacks deletes the temporary
 * files and dismisses the loading dialog. Only a JSON reply with rt "1" changes the shared lists.
 * In that case it appends the returned pic1 and pic2 together, so the index pairs stay aligned.
 */
package com.mm.more.mine.photo;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadResponseHandler extends JsonHttpResponseHandler {
	final MinePhotoFragment fragment;
	
	PhotoUploadResponseHandler(MinePhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Failure that carries a plain-text body; it does the same cleanup as the JSON failure
		// below.
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.tag, "-------上传图片失败--statusCode=" + statusCode);
		AppDataUtils.deleteTempFiles();
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.tag, "--------上传图片失败--statusCode=" + statusCode);
		AppDataUtils.deleteTempFiles();
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.tag, "上传图片:----" + response);
		try {
			String rt = response.getString("rt");
			// rt is compared as a string. "92" gets the nine-photo limit toast, and any other
			// value gets a generic failure toast; neither changes the lists.
			if (rt.equals("1")) {
				Log.d(fragment.tag, "上传图片成功");
				String path = response.getString("pic1");
				fragment.imagePaths.add(path);  //上传成功,直接显示
				String url = response.getString("pic2");
				fragment.imageUrls.add(url);  //浏览大图URL
				// Redraws the grid so the new thumbnail appears after the existing ones.
				fragment.photoAdapter.notifyDataSetChanged();
			} else if (rt.equals("92")) {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), "最多只能只能上传9张图片", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), "上传图片失败，请重新上传", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AppDataUtils.deleteTempFiles();
		fragment.loadingDialog.dismiss();
	}
}
