/*
 * Runs when the unregister confirmation is accepted. It sends the logout request, clears the
 * stored user info and opens the login or register screen. It then finishes settings with result
 * code 1002 and shuts down the call client.
 */
package com.mm.more.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.mm.login.LoginOrRegisterActivity;
import com.mm.mianmian.PeerConnectionClient;
import com.mm.utils.AppDataUtils;

class UnregisterDialogListener implements DialogInterface.OnClickListener {
	final SettingClickListener clickListener;

	UnregisterDialogListener(SettingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Builds its request parameters from SharedState.userModel at once, before the stored user
		// info is cleared on the next line. The steps below go ahead without waiting for the
		// reply.
		clickListener.activity.unregisterUser();
		AppDataUtils.clearUserInfo(clickListener.activity);
		clickListener.activity.startActivity(new Intent(
				clickListener.activity, LoginOrRegisterActivity.class));
		clickListener.activity.setResult(1002);
		clickListener.activity.finish();
		PeerConnectionClient.mmUnRegist();
		PeerConnectionClient.mmCloseSip();
		Log.d(clickListener.activity.tag, "注销当前用户");
	}
}
