package com.mm.msg;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.MsgStatusInfo;
import com.mm.utils.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MsgListResponseHandler extends JsonHttpResponseHandler {
	final MsgFragment fragment;

	MsgListResponseHandler(MsgFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(fragment.TAG, "获取消息列表 结果失败 statusCode:" + statusCode);
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.web_update_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(fragment.TAG, "获取消息列表 结果失败 statusCode:" + statusCode);
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.web_update_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(fragment.TAG, "获取消息列表 结果" +response);
		try {
			String returnCode = response.getString("rt");

			if (returnCode.equals("1")) {	
				fragment.user = new MsgStatusInfo();
				
				fragment.user.setUid(response.getString("uid"));
				fragment.user.setNd(response.getString("nd"));
				fragment.user.setNid(response.getString("nid"));
				fragment.user.setNsta(response.getString("nsta"));
				
				fragment.user.setNt(response.getString("nt"));
				fragment.user.setRed(response.getString("red"));
				fragment.user.setNotifyId(response.getString("nid"));
				fragment.user.setResta(response.getString("resta"));
				
				fragment.user.setRet(response.getString("ret"));
				fragment.user.setVd(response.getString("vd"));
				fragment.user.setVid(response.getString("vid"));
				fragment.user.setVsta(response.getString("vsta"));
				
				fragment.user.setVt(response.getString("vt"));
				fragment.updateList();
				
				fragment.lastRefreshTime = AppHelper.getCurrentTime();
			} 
			else {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), response.getString("rd"), Toast.LENGTH_SHORT).show();
				}
			}

		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
