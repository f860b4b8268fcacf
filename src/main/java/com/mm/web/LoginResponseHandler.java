/*
 * Handles the JSON reply to the login2 request sent by WebHelper.login. On rt "1" it copies the
 * reply fields into the shared SharedState.userModel, sets AppHelper.defaultGender and saves the
 * account through AppDataUtils. On any other rt it can toast the server's rd text. HTTP failures
 * are logged, and if showToast is set they show the web_update_fail string.
 */
package com.mm.web;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * tag is used only as the log tag, uid is written into the user model, and showToast decides
 * whether any toast appears.
 */
class LoginResponseHandler extends JsonHttpResponseHandler {
	private final String tag;
	private final String uid;
	private final Context context;
	private final boolean showToast;

	LoginResponseHandler(String tagArg, String uidArg, Context contextArg, boolean showToastArg) {
		tag = tagArg;
		uid = uidArg;
		context = contextArg;
		showToast = showToastArg;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		// Both failure overloads do the same thing, whether or not the error body parsed as JSON.
		Log.d(tag, "查询接口 login2.do 结果失败 statusCode:" + statusCode);
		if(showToast) {
		    Toast.makeText(context, context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);

		Log.d(tag, "查询接口 login2.do 结果失败 statusCode:" + statusCode);
		if(showToast) {
			Toast.makeText(context, context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		// The full response is logged only once AppHelper.initialized is set.
		if(AppHelper.initialized) {
			Log.d(tag, "uid:"+uid+"--查询接口 login2.do 结果" + response);
		}
		
		try {
			String rt = response.getString("rt");
			// Only the exact string "1" counts as success; any other value goes to the else
			// branch.
			if(rt.equals("1")) {
				try {
					// save user data
					SharedState.userModel.setUid(uid);
					// The setters run one after another, so a missing key throws JSONException
					// partway through. The inner catch then leaves userModel partly updated, and
					// defaultGender and saveUserInfo are skipped.
					SharedState.userModel.setSd(response.getString("sd"));
					SharedState.userModel.setNick(response.getString("nick"));
					SharedState.userModel.setSex(response.getInt("sex"));
					SharedState.userModel.setCountry(response.getString("cntry"));
					SharedState.userModel.setProvince(response.getString("pro"));
					SharedState.userModel.setCity(response.getString("city"));
					SharedState.userModel.setUpic1(response.getString("upic1"));
					SharedState.userModel.setUpic2(response.getString("upic2"));
					SharedState.userModel.setBpic1(response.getString("bpic1"));
					SharedState.userModel.setBpic2(response.getString("bpic2"));
					SharedState.userModel.setBean(response.getInt("bean"));
					SharedState.userModel.setUlev(response.getString("ulev"));
					
					SharedState.userModel.setStun(response.getString("stun"));
					SharedState.userModel.setTc(response.getString("tc"));
					SharedState.userModel.setFc(response.getString("fc"));
					SharedState.userModel.setUu(response.getString("uu"));
					SharedState.userModel.setNv(response.getString("nv"));
					SharedState.userModel.setNcv(response.getString("ncv"));
					
					SharedState.userModel.setVt1(response.getString("vt1"));
					SharedState.userModel.setVt2(response.getString("vt2"));
					
					// The note is cleared rather than read from the reply.
					SharedState.userModel.setNote("");
					
					AppHelper.defaultGender = response.getInt("lt");
					
					// remember the logged-in account
					AppDataUtils.saveUserInfo(context, uid, SharedState.userModel.getSex(), response.getString("nick"));
				}
				catch (JSONException ex) {ex.printStackTrace();}
			}
			else
			{
				if(showToast) {
					// A missing "rd" throws here and is caught by the outer handler, so no toast
					// is shown.
					String rd = response.getString("rd");
					Toast.makeText(context, rd, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {e.printStackTrace();}
	}

}
