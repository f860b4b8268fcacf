// Stands in for the WeChat SDK's WXAPIFactory under its obfuscated name com.tencent.mm.sdk.f.c (a = createWXAPI).
package com.tencent.mm.sdk.f;

import android.content.Context;

public class c {

	public static a_2 a(Context context, String appId, boolean checkSignature) {
		return new WXApi(context, appId);
	}
}
