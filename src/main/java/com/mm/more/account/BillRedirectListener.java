/*
 * Dialog button listener for ExchangeResponseHandler. It opens BillActivity, then sets result code
 * 10000 and finishes the owner's activity; WithDrawActivity.onActivityResult finishes itself when
 * it receives that code.
 */
package com.mm.more.account;

import android.content.DialogInterface;
import android.content.Intent;

class BillRedirectListener implements DialogInterface.OnClickListener {

	final ExchangeResponseHandler owner;
	
	BillRedirectListener(ExchangeResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.startActivity(new Intent(owner.activity, BillActivity.class));
		owner.activity.setResult(10000);
		owner.activity.finish();
	}
	
}
