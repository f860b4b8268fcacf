/*
 * Handles the reply to the profile request and copies it into the SharedState models. When rt is
 * "1" it writes the basic fields into both settingsModel and userModel. Optional fields go into
 * settingsModel only when present. It then rebuilds the label list from "mark" and calls
 * refreshUserInfo. Any other rt shows the server's "rd" text. Both failure callbacks log the
 * status code and show the same update-failed toast.
 */
package com.mm.more.mine;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MineInfoResponseHandler extends JsonHttpResponseHandler {

	final MineActivity activity;
	
	MineInfoResponseHandler(MineActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when the failure body is not JSON.
	 */
	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d(activity.TAG, "得到我的详细信息失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called when the failure body parses as a JSON object.
	 */
	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d(activity.TAG, "得到我的详细信息失败 statusCode=" + statusCode);
		Toast.makeText(activity, activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The full response is logged only once AppHelper.initialized is set.
		if (AppHelper.initialized) {
			Log.d(activity.TAG, "得到我的详细信息:----" + response);
		}
		try {
			String result = response.getString("rt");

			if (result.equals("1")) {
				Log.d(activity.TAG, "得到我的详细信息功");

				// A missing required key (sex, nick, city, pro, ct, cdt or gsee) throws here and
				// skips every later field. refreshUserInfo still runs with whatever had already
				// been written.
				try {
					// The id comes from the existing userModel; sex and nick come from the reply.
					AppDataUtils.saveUserInfo(activity,
							SharedState.userModel.getId(),
							response.getInt("sex"),
							response.getString("nick"));
					
					// Info text is cleared in both models rather than read from the reply.
					SharedState.settingsModel.setInfoText("");
					SharedState.userModel.setInfoText("");

					SharedState.settingsModel.setCity(response.getString("city"));
					SharedState.userModel.setCity(response.getString("city"));
					SharedState.settingsModel.setSex(response.getInt("sex"));
					SharedState.userModel.setSex(response.getInt("sex"));
					SharedState.settingsModel.setPro(response.getString("pro"));
					SharedState.userModel.setPro(response.getString("pro"));
					SharedState.settingsModel.setNick(response.getString("nick"));
					SharedState.userModel.setNick(response.getString("nick"));
					SharedState.settingsModel.setCt(response.getInt("ct"));
					SharedState.settingsModel.setCdt(response.getInt("cdt"));
					SharedState.settingsModel.setGsee(response.getString("gsee"));

					// Keys from here on are optional. An absent key leaves the earlier value in
					// settingsModel unchanged.
					if (response.has("upic1")) {
						SharedState.settingsModel.setUpic1(response.getString("upic1"));
					}
					if (response.has("upic2")) {
						SharedState.settingsModel.setUpic2(response.getString("upic2"));
					}
					if (response.has("bpic1")) {
						SharedState.settingsModel.setBpic1(response.getString("bpic1"));
					}
					if (response.has("bpic2")) {
						SharedState.settingsModel.setBpic2(response.getString("bpic2"));
					}

					if (response.has("est")) {
						SharedState.settingsModel.setEst(response.getString("est"));
					}
					if (response.has("lgg")) {
						SharedState.settingsModel.setLgg(response.getString("lgg"));
					}

					if (response.has("lst")) {
						SharedState.settingsModel.setLst(response.getString("lst"));
					}
					if (response.has("lks")) {
						SharedState.settingsModel.setLks(response.getString("lks"));
					}
					if (response.has("lvst")) {
						SharedState.settingsModel.setLvst(response.getString("lvst"));
					}

					if (response.has("pic2")) {
						SharedState.settingsModel.setPic2(response.getString("pic2"));
					}
					if (response.has("pa")) {
						SharedState.settingsModel.setPa(response.getString("pa"));
					}
					if (response.has("pic1")) {
						SharedState.settingsModel.setPic1(response.getString("pic1"));
					}
					if (response.has("lvsex")) {
						SharedState.settingsModel.setLvsex(response.getString("lvsex"));
					}
					if (response.has("tc")) {
						SharedState.settingsModel.setTc(response.getString("tc"));
					}
					if (response.has("ulev")) {
						SharedState.settingsModel.setUlev(response.getString("ulev"));
					}
					if (response.has("vdu")) {
						SharedState.settingsModel.setVdu(response.getString("vdu"));
					}
					if (response.has("mark")) {
						JSONArray markJson = response.getJSONArray("mark");
						
						List<LabelInfo> labelArray = new ArrayList<LabelInfo>();
						// The current list is cleared before parsing. If any entry fails, the
						// labels stay empty and setLabels is never reached.
						SharedState.settingsModel.getLabels().clear();
						
						for (int i = 0; i < markJson.length(); i++) {
							JSONObject jsonObject = markJson.getJSONObject(i);
							
							// Positions arrive relative and are scaled to pixels
							LabelInfo model = new LabelInfo();
							model.setTag(jsonObject.getString("tag"));
							// Fractional positions are scaled back to pixels, reversing the
							// encoding in MineClickListener. With pageSize 720 and a 400.5px page
							// height cut to 400, "0.25" and "0.5" become (180, 200).
							model.setX((int) (Float.parseFloat(jsonObject.getString("x")) * AppHelper.pageSize));
							model.setY((int) (Float.parseFloat(jsonObject.getString("y")) * (int) activity.getResources().getDimension(R.dimen.more_fragment_mine_info_viewpage_height)));
							// Labels that come from the server count as already saved.
							model.setSaved(true);
			
							labelArray.add(model);
						}
						SharedState.settingsModel.setLabels(labelArray);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.refreshUserInfo();
			} else {
				// If rd or rt is missing, the code lands in the outer catch and the error is only
				// logged.
				Toast.makeText(activity, response.getString("rd"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
