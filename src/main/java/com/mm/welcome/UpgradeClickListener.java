/*
 * Dialog button handler that opens the URL from SharedState.userModel.getUu in whichever app
 * handles ACTION_VIEW, then finishes the start activity.
 */
package com.mm.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mm.utils.SharedState;

/**
 * 打开新版本的下载地址(login2 返回的 uu)，然后关闭启动页
 */
class UpgradeClickListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    
    UpgradeClickListener(StartActivity activity){
    	this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
		// userModel must already be set when the button is pressed. The button index and the
		// dialog are ignored.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedState.userModel.getUu()));
		activity.startActivity(intent);
		// Finishing right after starting the link means the start screen does not come back when
		// the user returns.
		activity.finish();
    }
}
