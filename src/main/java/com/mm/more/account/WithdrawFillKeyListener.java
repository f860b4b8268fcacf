/*
 * Opens the PasswordActivity from the settings package, a different class from the account
 * PasswordActivity held by the handler. Since finish is not called, the withdrawal screen stays
 * underneath.
 */
package com.mm.more.account;

import android.content.DialogInterface;
import android.content.Intent;

class WithdrawFillKeyListener implements DialogInterface.OnClickListener {

	final PasswordWithdrawResponseHandler handler;

	WithdrawFillKeyListener(PasswordWithdrawResponseHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		handler.activity.startActivity(new Intent(handler.activity, com.mm.more.setting.PasswordActivity.class));
	}
}
