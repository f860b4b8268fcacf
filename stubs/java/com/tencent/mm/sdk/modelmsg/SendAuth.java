// Stands in for the WeChat SDK's SendAuth (its Req is modelmsg.f): the answer to a sign-in request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	/** ConstantsAPI.COMMAND_SENDAUTH */
	public static final int TYPE = 1;

	public static class Resp extends BaseResp {

		public String code;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
