/*
 * Opens BillActivity, then sets result 10000 and finishes the account PasswordActivity. The bill
 * list replaces it, and the caller receives the same code as from the close button.
 */
package com.mm.more.account;

import android.content.DialogInterface;
import android.content.Intent;

class WithdrawGoBillListener implements DialogInterface.OnClickListener {

	final PasswordWithdrawResponseHandler handler;

	WithdrawGoBillListener(PasswordWithdrawResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		handler.activity.startActivity(new Intent(handler.activity, BillActivity.class));
		handler.activity.setResult(10000);
		handler.activity.finish();
	}
}
