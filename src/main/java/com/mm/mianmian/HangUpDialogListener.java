/*
 * When the hang-up dialog button is clicked, it sets the peer client state to 0, hangs up the call
 * and closes the activity, in that order.
 */
package com.mm.mianmian;

import android.content.DialogInterface;

class HangUpDialogListener implements DialogInterface.OnClickListener {

	final VedioChattingActivity activity;
	
	HangUpDialogListener(VedioChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PeerConnectionClient.mmSetClientState(0);
		activity.hangUp();
		activity.finish();
	}
	
}
