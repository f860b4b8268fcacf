// Stands in for the WeChat SDK's WXAPIFactory (its package keeps the obfuscated name com.tencent.mm.sdk.f).
package com.tencent.mm.sdk.f;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context, appId);
	}
}
