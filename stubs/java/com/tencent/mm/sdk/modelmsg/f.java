// Stands in for the WeChat SDK's SendAuth.Req under its obfuscated name com.tencent.mm.sdk.modelmsg.f (c = scope, d = state).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class f extends BaseReq {

	public String c;
	public String d;

	@Override
	public int getType() {
		return SendAuth.TYPE;
	}
}
