/*
 * Hands the intent that started this activity to the WeChat SDK, which calls back onReq or onResp
 * here; an auth response's error code and code go to the static authCallback. Each callback then
 * finishes the activity, and so does onCreate when the SDK does not handle the intent.
 */
package com.mianmian.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mm.utils.AppHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面：把授权登录的结果交给 authCallback(登录页面)，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * While null, onResp passes nothing on and only finishes.
	 */
	public static WeChatAuthCallback authCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.tencent.mm.sdk.openapi.IWXAPI api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, AppHelper.wxAppId, false);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && authCallback != null) {
			authCallback.onWxAuthResult(resp.errCode, ((SendAuth.Resp) resp).code);
		}
		finish();
	}
}
