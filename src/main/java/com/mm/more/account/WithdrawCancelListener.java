/*
 * Negative-button listener for the missing-key dialog; its onClick does nothing, so pressing it
 * only dismisses the dialog.
 */
package com.mm.more.account;

import android.content.DialogInterface;

class WithdrawCancelListener implements DialogInterface.OnClickListener {

	final PasswordWithdrawResponseHandler handler;

	WithdrawCancelListener(PasswordWithdrawResponseHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}
}
