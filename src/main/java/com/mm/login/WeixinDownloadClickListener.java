/*
 * Dialog button handler that ignores which button was pressed and starts an ACTION_VIEW intent for
 * a fixed web address from the activity held by the given LoginModeClickListener.
 */
package com.mm.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开微信客户端的下载页面
 */
class WeixinDownloadClickListener implements DialogInterface.OnClickListener {
	final LoginModeClickListener listener;
	
	WeixinDownloadClickListener (LoginModeClickListener listener) {this.listener = listener;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/"));
		listener.activity.startActivity(intent);
	}
}
