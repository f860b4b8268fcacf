/*
 * Receives the login reply for the splash screen and records the outcome in the activity's
 * loadState. On success it copies the profile fields from the JSON into the shared user model and
 * saves uid, sex and nick locally. On any failure it sets STATE_FAILURE. Either way it calls
 * navigateNext itself only once splashPending is false, meaning the delayed splash task has
 * already run and left the loading dialog up; otherwise that task reads loadState later. Reply
 * code 22 sends the user to login or register, and any other code shows the server message and
 * closes the splash.
 */
package com.mm.welcome;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mm.login.LoginOrRegisterActivity;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
    final StartActivity activity;
    /**
     * Kept so the handler can write it into the user model and save it, since the uid is not read
     * from the reply.
     */
    private final String uid;
    
    LoginResponseHandler(StartActivity activity, String id){
    	this.activity = activity;
    	this.uid = id;
    }
	@Override
	public void onFailure(int statusCode, Header[] headers,
								String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		activity.loadState = StartActivity.STATE_FAILURE;
		if(!activity.splashPending){
			activity.navigateNext();
		}
		Log.d(activity.logTag, "查询接口 login2.do 结果失败 statusCode:" + statusCode);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
								Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);
		activity.loadState = StartActivity.STATE_FAILURE;
		if(!activity.splashPending){
			activity.navigateNext();
		}
		Log.d(activity.logTag, "查询接口 login2.do 结果失败 statusCode:" + statusCode);
	}

	@Override
	public void onSuccess(int statusCode,Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// 调试时输出接口结果
		if(AppHelper.initialized)
		Log.d(activity.logTag, "uid:"+uid+"--查询接口 login2.do 结果" + response);
		try {
			// getString throws if rt or rd is missing, and the outer catch then handles the reply
			// like a network failure.
			String rt = response.getString("rt");
			Log.d(activity.logTag, response.getString("rd"));
			if (rt.equals("1")) {
				// This inner catch covers any missing profile field. Fields already set stay in
				// the model, nothing is saved, and loadState becomes failure.
				try {
					SharedState.userModel.setUid(uid);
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
					SharedState.userModel.setUserLevel(response.getString("ulev"));
					SharedState.userModel.setStun(response.getString("stun"));
					SharedState.userModel.setTc(response.getString("tc"));
					SharedState.userModel.setFc(response.getString("fc"));
					SharedState.userModel.setUu(response.getString("uu"));
					SharedState.userModel.setNv(response.getString("nv"));
					SharedState.userModel.setNcv(response.getString("ncv"));
					SharedState.userModel.setVt1(response.getString("vt1"));
					SharedState.userModel.setVt2(response.getString("vt2"));
					SharedState.userModel.setExtra("");
					// lt is stored app-wide as the default gender, separate from the user's own
					// sex.
					AppHelper.defaultGender = response.getInt("lt");
					AppDataUtils.saveUserInfo(activity, uid, SharedState.userModel.getSex(), response.getString("nick"));
					
					//设置最新状态为成功
					activity.loadState = StartActivity.STATE_SUCCESS;
					if(!activity.splashPending) activity.navigateNext();
					
				} catch (JSONException e) {
					e.printStackTrace();
					activity.loadState = StartActivity.STATE_FAILURE;
					if(!activity.splashPending) activity.navigateNext();
				}
			} else if (rt.equals("22")) {
				// This path skips loadState and navigateNext; finishing the splash lets its
				// onDestroy cancel the pending delayed task.
				activity.startActivity(new Intent(activity,LoginOrRegisterActivity.class));
				activity.finish();
			} else{
				Toast.makeText(activity, response.getString("rd"), Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadState = StartActivity.STATE_FAILURE;
			if(!activity.splashPending){
				activity.navigateNext();
			}
		}
	}
}
