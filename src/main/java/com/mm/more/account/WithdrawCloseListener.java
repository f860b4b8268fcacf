/*
 * Listener for the withdraw success dialog's "返回" button: sets result code 10000 on the handler's
 * activity and finishes it, so the caller receives that code.
 */
package com.mm.more.account;

import android.content.DialogInterface;

class WithdrawCloseListener implements DialogInterface.OnClickListener {

	final PasswordWithdrawResponseHandler handler;

	WithdrawCloseListener(PasswordWithdrawResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		handler.activity.setResult(10000);
		handler.activity.finish();
	}
}
