/*
 * Dispatches clicks on the login screen by view id. The phone button checks an 11-character number
 * against a pattern and a password length before asking the activity to submit. The QQ and Weixin
 * buttons prepare shared SDK objects held in AppHelper and start third-party authorization. Each
 * login path first sets AppHelper.defaultGender: 3 for phone, 2 for QQ and 1 for Weixin.
 */
package com.mm.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.AppHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoginModeClickListener implements View.OnClickListener {
	final LoginModeActivity activity;
	
	LoginModeClickListener (LoginModeActivity activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		Pattern pattern = null;
		Matcher matcher = null;
		switch (v.getId()) {
		case R.id.login_mode_btn:
			// The length test runs first, so a 10- or 12-character entry is rejected before any
			// pattern is compiled; appending "" turns the Editable into a String.
			if(activity.accountEdit.getText() == null || (activity.accountEdit.getText() + "").length() != 11){
				Toast.makeText(activity, "手机号码格式填写错误，请重新输入",Toast.LENGTH_SHORT).show();
			}else{
				// Needs a 1, then one character from the bracket class, then nine digits; for
				// example 13812345678 matches, but 12812345678 does not.
				pattern = Pattern.compile("^1[3|5|7|8|][0-9]{9}$");
				matcher = pattern.matcher(activity.accountEdit.getText() + "");
				boolean isMobile = matcher.matches();
				if (isMobile) {
					// The length is taken from the EditText itself: 5 or 21 characters shows the
					// toast and returns without submitting.
					if (activity.passwordEdit.getText() == null || activity.passwordEdit.length() < 6 || activity.passwordEdit.length() > 20) {
						Toast.makeText(activity, "密码必须是6-18位的字母或数字", Toast.LENGTH_SHORT).show();
						return;
					}
					AppHelper.defaultGender = 3;
					activity.submitPasswordLogin();
				} else {
					Toast.makeText(activity, "手机号码格式填写错误，请重新输入",Toast.LENGTH_SHORT).show();
				}				
			}
			break;

		case R.id.login_mode_qq_btn:
			AppHelper.defaultGender = 2;
			// The Tencent instance is created once and then kept in AppHelper; on later clicks the
			// existing instance is logged out instead.
			if(AppHelper.tencentAuth == null){
				AppHelper.tencentAuth = com.tencent.tauth.Tencent.createInstance(AppHelper.qqAppId, activity);
			} else {
				AppHelper.tencentAuth.logout(activity);
			}
			if(AppHelper.qqAuthListener == null){
				AppHelper.qqAuthListener = com.tencent.connect.auth.QQAuth.createInstance(AppHelper.qqAppId, activity);
			}
			// QQ login is started only when the QQAuth session is not valid; when it is valid,
			// this click only logs it out.
			if(AppHelper.qqAuthListener.isSessionValid()){
				AppHelper.qqAuthListener.logout(activity);
			}else{
				activity.loginWithQq();
			}
			break;

		case R.id.login_mode_weixin_btn:
			final com.tencent.mm.sdk.openapi.IWXAPI api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(activity, AppHelper.wxAppId, false);
			// If the Weixin app can't be used, a dialog offers a download through
			// WeixinDownloadClickListener and no auth request is sent.
			if (AppHelper.isWxApiAvailable(activity, api)) {
				AppHelper.defaultGender = 1;
				// The app id is registered on the API before the auth request is sent through it.
				api.registerApp(AppHelper.wxAppId);
				com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "mianmian_weixin_login";
				api.sendReq(req);
			} else {
				new AlertDialog.Builder(activity)
						.setTitle("安装微信").setMessage("本机未安装或不支持此微信客户端版本，点击下载为微信版本")
						.setPositiveButton("下载", new WeixinDownloadClickListener(this))
						.setNegativeButton("取消", null).create().show();
			}
			break;

		case R.id.login_mode_hint:
			Intent forget_pw = new Intent(activity, PhoneRegisterActivity.class);
			// pw_mode picks the flow on PhoneRegisterActivity: "forget_pw" here, "register" from
			// the entry screen.
			forget_pw.putExtra("pw_mode", "forget_pw");
			activity.startActivity(forget_pw);
			break;

		case R.id.actionbar_back:
			activity.finish();
			break;
		}
	}
}
