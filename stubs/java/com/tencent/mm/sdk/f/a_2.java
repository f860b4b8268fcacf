// Stands in for the WeChat SDK's IWXAPI under its obfuscated name com.tencent.mm.sdk.f.a_2 (a(String) = registerApp, a(BaseReq) = sendReq).
package com.tencent.mm.sdk.f;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public interface a_2 {

	boolean a(String appId);

	boolean a(BaseReq req);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
