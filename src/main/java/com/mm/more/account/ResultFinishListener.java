/*
 * Dialog button listener that sets result code 10000 and finishes the ExchangeResponseHandler's
 * activity. A caller that finishes on that code, as WithDrawActivity does, then closes as well.
 */
package com.mm.more.account;

import android.content.DialogInterface;

class ResultFinishListener implements DialogInterface.OnClickListener {

	final ExchangeResponseHandler owner;
	
	ResultFinishListener(ExchangeResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(10000);
		owner.activity.finish();
	}

}
