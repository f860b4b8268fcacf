// Stands in for the WeChat SDK's SendMessageToWX (its Req shares a message to a chat or the timeline).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

	/** ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX */
	public static final int TYPE = 2;

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
