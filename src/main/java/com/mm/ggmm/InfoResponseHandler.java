/*
 * Handles the reply carrying a user's detail record and copies it into the activity's userInfo. On
 * success it reveals the content and the more button, fills the record, hands it to
 * GgmmPhotoFragment through that class's static field, and asks the activity to redraw. Failures
 * only log and show a toast; unlike the follow and video handlers, it leaves loadingDialog alone.
 */
package com.mm.ggmm;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.utils.AppHelper;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InfoResponseHandler extends JsonHttpResponseHandler {
	
	final GgmmInfoActivity activity;

	InfoResponseHandler(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The library calls one of these two overloads, depending on whether the error body parsed as
	 * JSON.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.tag2, "得到GGMM的详细信息失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();	
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.tag2, "得到GGMM的详细信息失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();	
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The full reply is logged only once AppHelper.initialized is set.
		if (AppHelper.initialized) {
			Log.d(activity.tag2, "得到GGMM的详细信息:----" + response);
		}
		
		try {
			if (response.getString("rt").equals("1")) {
				Log.d(activity.tag2, "得到GGMM的详细信息功");
				// Made visible before parsing, so they are shown even if a field below turns out
				// to be missing.
				activity.contentView.setVisibility(View.VISIBLE);
				activity.moreButton.setVisibility(View.VISIBLE);
				// City, sex, pro, nick, ct and cdt are read without a has check; if one is absent,
				// this inner catch skips every later field, while the hand-off and refreshInfoView
				// below still run with a partly updated record.
				try {
					// Reset on every successful load, since nothing in this reply sets the info
					// text.
					activity.userInfo.setInfoText("");
					activity.userInfo.setCity(response.getString("city"));
					activity.userInfo.setSex(response.getInt("sex"));
					activity.userInfo.setPro(response.getString("pro"));
					activity.userInfo.setNick(response.getString("nick"));
					activity.userInfo.setCt(response.getInt("ct"));
					activity.userInfo.setCdt(response.getInt("cdt"));
					// Each optional field keeps its earlier value when its key is absent from the
					// reply.
					if (response.has("upic1")) {
						activity.userInfo.setUpic1(response.getString("upic1"));
					}
					if (response.has("upic2")) {
						activity.userInfo.setUpic2(response.getString("upic2"));
					}
					if (response.has("bpic1")) {
						activity.userInfo.setBpic1(response.getString("bpic1"));
					}
					if (response.has("bpic2")) {
						activity.userInfo.setBpic2(response.getString("bpic2"));
					}
					if (response.has("est")) {
						activity.userInfo.setEst(response.getString("est"));
					}
					if (response.has("lgg")) {
						activity.userInfo.setLgg(response.getString("lgg"));
					}
					if (response.has("lst")) {
						activity.userInfo.setLst(response.getString("lst"));
					}
					if (response.has("lks")) {
						activity.userInfo.setLks(response.getString("lks"));
					}
					if (response.has("lvst")) {
						activity.userInfo.setLvst(response.getString("lvst"));
					}
					if (response.has("pic2")) {
						activity.userInfo.setPic2(response.getString("pic2"));
					}
					if (response.has("pa")) {
						activity.userInfo.setPa(response.getString("pa"));
					}
					if (response.has("pic1")) {
						activity.userInfo.setPic1(response.getString("pic1"));
					}
					if (response.has("lvsex")) {
						activity.userInfo.setLvsex(response.getString("lvsex"));
					}
					if (response.has("tc")) {
						activity.userInfo.setTc(response.getString("tc"));
					}
					if (response.has("ulev")) {
						activity.userInfo.setUlev(response.getString("ulev"));
					}
					if (response.has("sta")) {
						activity.userInfo.setSta(response.getString("sta"));
					}
					
					if (response.has("mark")) {
						JSONArray array = response.getJSONArray("mark");
						ArrayList<LabelInfo> list = new ArrayList<LabelInfo>();
						// The old labels are cleared before parsing, and the new list is stored
						// only after the loop ends, so an entry that throws leaves the labels
						// empty.
						activity.userInfo.getLabels().clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							LabelInfo info = new LabelInfo();
							info.setText(object.getString("tag"));
							String x = object.getString("x");
							String y = object.getString("y");
							float x2 = Float.parseFloat(x);
							float y2 = Float.parseFloat(y);
							// x and y arrive as fractions that are scaled to pixels and truncated:
							// x by AppHelper.pageSize, and y by the pager height dimension cast to
							// int. For example, x "0.5" with a pageSize of 720 gives 360, and y
							// "0.25" with a 401.6-pixel height uses 401 and gives 100.
							int x3 = (int) (x2 * AppHelper.pageSize);
							int y3 = (int) (y2 * (int) activity.getResources().getDimension(R.dimen.more_fragment_mine_info_viewpage_height));
							info.setPosX(x3);
							info.setPosY(y3);
							list.add(info);
						}
						activity.userInfo.setLabels(list);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Hands the record to GgmmPhotoFragment, which builds its photo URLs from it in
				// onActivityCreated.
				GgmmPhotoFragment.userInfo = activity.userInfo;
				activity.refreshInfoView();
			} else {
				// A non-"1" rt shows the server's rd text and leaves the content views as they
				// were.
				String msg = response.getString("rd");
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
