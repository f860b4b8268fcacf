// Stands in for the WeChat app behind IWXAPI: sign-in answers with the code set in MM_WX_CODE.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat counts as installed when the system property or else the environment variable
 * MM_WX_CODE holds a sign-in code. A sign-in request comes back, as from WeChat, by starting the
 * app's own PACKAGE.wxapi.WXEntryActivity, whose handleIntent hands the answer to its handler.
 */
class WXApi implements IWXAPI {

	static final String SETTING_CODE = "MM_WX_CODE";
	static final String EXTRA_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
	static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

	private final Context context;
	private String appId;

	WXApi(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	private static String code() {
		String value = System.getProperty(SETTING_CODE);
		return value != null ? value : System.getenv(SETTING_CODE);
	}

	/**
	 * Registers nothing with WeChat, unlike the SDK; it only keeps the id.
	 */
	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		return isWXAppInstalled();
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!isWXAppInstalled()) {
			return false;
		}
		if (req instanceof SendAuth.Req) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, SendAuth.TYPE);
			intent.putExtra(EXTRA_ERR_CODE, 0);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			intent.putExtra(EXTRA_CODE, code());
			intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			context.startActivity(intent);
			return true;
		}
		// Shares only reach the log, yet report success.
		if (req instanceof SendMessageToWX.Req) {
			SendMessageToWX.Req share = (SendMessageToWX.Req) req;
			Log.i("WXApi", appId + " shares to " + (share.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "chat")
					+ ": " + (share.message == null ? "" : share.message.title));
			return true;
		}
		return false;
	}

	@Override
	public boolean isWXAppInstalled() {
		String code = code();
		return code != null && !code.isEmpty();
	}

	/**
	 * The SDK checks WeChat's version here; this stub repeats isWXAppInstalled.
	 */
	@Override
	public boolean isWXAppSupportAPI() {
		return isWXAppInstalled();
	}

	/**
	 * Reads back only sign-in answers; onReq is never called.
	 */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE) {
			return false;
		}
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		resp.code = intent.getStringExtra(EXTRA_CODE);
		resp.state = intent.getStringExtra(EXTRA_STATE);
		handler.onResp(resp);
		return true;
	}
}
