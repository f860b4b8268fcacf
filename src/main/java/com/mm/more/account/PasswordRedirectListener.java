/*
 * Dialog button listener that opens the setting package's PasswordActivity, not the one in this
 * package. It leaves the ExchangeResponseHandler's activity open and sets no result.
 */
package com.mm.more.account;

import android.content.DialogInterface;
import android.content.Intent;

class PasswordRedirectListener implements DialogInterface.OnClickListener {

	final ExchangeResponseHandler owner;
	
	PasswordRedirectListener(ExchangeResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.startActivity(new Intent(owner.activity, com.mm.more.setting.PasswordActivity.class));
	}

}
