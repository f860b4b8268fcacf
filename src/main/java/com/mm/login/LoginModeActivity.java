/*
 * Drives the login screen: account-and-password login plus QQ and Weixin third-party login. One
 * LoginModeClickListener receives every click. For Weixin, onCreate registers this activity as
 * WXEntryActivity.authCallback. On success, onWxAuthResult posts the code to fetch a token, and
 * WeChatUserInfoHandler later stores the nickname and calls requestOpenIdLogin. For QQ,
 * loginWithQq starts the Tencent login, onActivityResult forwards its result, and
 * QqUserInfoHandler stores the nickname and calls requestOpenIdLogin. The handlers reach back
 * through the package-private fields logTag and progressDialog, and the nickname and appKey travel
 * through SharedState and AppHelper.
 */
package com.mm.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mianmian.wxapi.WXEntryActivity;
import com.mianmian.wxapi.WeChatAuthCallback;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;
import com.tencent.tauth.IUiListener;

public class LoginModeActivity extends MyActivity implements WeChatAuthCallback{
	
	private ImageButton backButton;
	private TextView titleView;
	
	private Button loginButton;
	private TextView hintView;
	private TextView qqButton;
	private TextView weixinButton;
	
	EditText accountEdit;
	EditText passwordEdit;
	
	/**
	 * Read by requestWeixinUserInfo, so it must be assigned before that request is sent.
	 */
	String accessToken;
	/**
	 * Created lazily and reused across attempts; onActivityResult hands this same listener to
	 * handleLoginData, so it is still null there if loginWithQq never ran.
	 */
	private IUiListener qqAuth;
	
	/**
	 * Used as the log tag by the response handlers that hold this activity.
	 */
	String logTag = "LoginModeActivity";
	/**
	 * Shared with the response handlers, which dismiss it when a request ends.
	 */
	LoadingDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_mode);
		
		initViews();
		
		// A single static slot, so the most recently created LoginModeActivity is the one whose
		// onWxAuthResult receives Weixin results.
		WXEntryActivity.authCallback = this;
	}

	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setTextColor(getResources().getColor(R.color.text_color));
		titleView.setText(getString(R.string.login_mode_title));
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backButton.setImageResource(R.drawable.actionbar_back_white);
		
		loginButton = (Button)findViewById(R.id.login_mode_btn);
		hintView = (TextView)findViewById(R.id.login_mode_hint);
		
		accountEdit = (EditText)findViewById(R.id.login_mode_edit1);
		passwordEdit = (EditText)findViewById(R.id.login_mode_edit2);
		
		// One listener instance serves all five clickable views below.
		LoginModeClickListener clickListener = new LoginModeClickListener(this);
		qqButton = (TextView)findViewById(R.id.login_mode_qq_btn);
		weixinButton = (TextView)findViewById(R.id.login_mode_weixin_btn);
		
		hintView.setOnClickListener(clickListener);
		qqButton.setOnClickListener(clickListener);
		weixinButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		// Created here, so every request method depends on initViews having run in onCreate.
		progressDialog = new LoadingDialog(this);
	}
	
	/**
	 * Begin request Weixin access token
	 * 获取微信的access token
	 * @param code
	 */
	private void requestWeixinToken(String code){
		RequestParams params = new RequestParams();
		params.put("appid", AppHelper.wxAppId);
		params.put("secret", AppHelper.wxAppSecret);
		params.put("code", code);
		params.put("grant_type", "authorization_code");
		
		// The one-time code is exchanged for an access token; WeixinTokenCallback receives the
		// reply while the dialog from onWxAuthResult is still showing.
		WebRequests.post("https://api.weixin.qq.com/sns/oauth2/access_token", params, new WeixinTokenCallback(this));
	}
	
	/**
	 * Request QQ user info
	 * 获取QQ用户信息
	 */
	void requestQqUserInfo(String accessToken, String openId){
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("oauth_consumer_key", AppHelper.qqAppId);
		params.put("openid", openId);
		
		// Sent as GET with the token, app id and openid; QqUserInfoHandler stores the nickname and
		// then continues to requestOpenIdLogin.
		WebRequests.get("https://graph.qq.com/user/get_user_info", params, new QqUserInfoHandler(this));
	}
	
	/**
	 * Begin login with QQ
	 * 登录方式:QQ
	 */
	final void loginWithQq(){
		// Build the listener only once so repeated taps reuse the same instance.
		if (qqAuth == null){
			qqAuth = new QqLoginListener(this, this);
		}
		AppHelper.tencentAuth.login(this, "all", qqAuth);
	}
	
	/**
	 * Handle the Weixin auth result, on success request the access token
	 */
	@Override
	public void onWxAuthResult(int errCode, String code){
		// Only errCode 0 continues; every other code returns silently, without showing the dialog
		// or sending a request.
		switch(errCode){
		case 0:
			progressDialog.setMessage(getString(R.string.web_progress_updating));
			progressDialog.show();
			requestWeixinToken(code);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Begin request Weixin user info
	 * 获取微信用户的信息
	 */
	final void requestWeixinUserInfo(){
		RequestParams params = new RequestParams();
		// The openid sent here is AppHelper.appKey, not a value read from the token reply.
		params.put("openid", AppHelper.appKey);
		params.put("access_token", accessToken);
		
		WebRequests.post("https://api.weixin.qq.com/sns/userinfo", params, new WeChatUserInfoHandler(this));
	}
	
	/**
	 * Check the third-party account by its open id
	 */
	final void requestOpenIdLogin(){
		// Shows no dialog of its own; LoginUserCheckCallback receives the reply.
		RequestParams params = new RequestParams();
		// The same fixed vr, cv and tt values accompany every request on these screens.
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("oid", AppHelper.appKey);
		
		WebRequests.post(ApiEndpoints.isUserRegistered, params, new LoginUserCheckCallback(this));
	}
	
	/**
	 * Verify account and password
	 * 账号+密码验证
	 */
	final void submitPasswordLogin(){
		// The dialog is shown before the post; UserQueryCallback receives the reply.
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// Raw field text is sent as oid and pd, with no trimming or empty check here.
		params.put("oid", accountEdit.getText().toString());
		params.put("pd", passwordEdit.getText().toString());
		
		WebRequests.post(ApiEndpoints.isUserRegisteredByPhone, params, new UserQueryCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Forwards to the Tencent SDK only for request code 10100, result code 10101 and non-null
		// data; super runs in every case.
		if (requestCode == 10100 && data != null){
			if (resultCode == 10101){
				AppHelper.tencentAuth.handleLoginData(data, qqAuth);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
