package com.mm.msg;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.NotificationItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationListResponseHandler extends JsonHttpResponseHandler {
	final NotificationCenterActivity activity;
	private final boolean showFailView;

	NotificationListResponseHandler(NotificationCenterActivity activity,
			boolean showFailView) {
		this.activity = activity;
		this.showFailView = showFailView;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		Log.d(activity.TAG, "刷新通知中心列表失败 statusCode="
				+ statusCode);

		activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
		
		activity.progressBar.setVisibility(View.GONE);
		if ( showFailView) {
			activity.loadFailView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);

		Log.d(activity.TAG, "刷新通知中心列表失败 statusCode="
				+ statusCode);

		activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_err_txt));
		
		activity.progressBar.setVisibility(View.GONE);
		if ( showFailView) {
			activity.loadFailView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		activity.page = 1;

		
		Log.d(activity.TAG, "刷新通知中心列表:----" +response);

		String returnCode;
		try {
			returnCode = response.getString("rt");

			if (returnCode.equals("1")) 
			{
				Log.d(activity.TAG, "刷新通知中心列表成功");
				
				activity.data.clear();
				
				try {
					JSONArray list = response.getJSONArray("dl");
					for (int j=0;j<list.length();j++) {
						JSONObject item = list.getJSONObject(j);
						NotificationItem bl = new NotificationItem();
						bl.setId(item.getString("id"));
						bl.setNotice(item.getString("notice"));
						bl.setUpdateTime(item.getString("updtime"));
						activity.data.add(bl);
					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				if ( activity.data.size() != 0 ) {
					activity.noDataView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
			} 
			else if (returnCode.equals("99")) {
				if ( activity.data.size() == 0 ) {
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			} else {
					Toast.makeText(activity,
							response.getString("rd"), Toast.LENGTH_SHORT).show();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if ( activity.data.size() < activity.pageSize ) {
			activity.listView.setPullLoadEnable(false);
		}
		else {
			activity.page++;
			activity.listView.setPullLoadEnable(true);
		}
		activity.finishRefresh(activity.getString(R.string.xlistview_header_finish_txt));
		activity.progressBar.setVisibility(View.GONE); 
		activity.adapter.notifyDataSetChanged();
	}
}
