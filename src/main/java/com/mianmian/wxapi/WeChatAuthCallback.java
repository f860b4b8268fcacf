package com.mianmian.wxapi;

/**
 * 微信授权登录的结果，由 WXEntryActivity 交给登录页面
 */
public interface WeChatAuthCallback {
	void onWxAuthResult(int errCode, String code);
}
