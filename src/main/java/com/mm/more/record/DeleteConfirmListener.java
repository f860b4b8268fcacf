/*
 * Positive-button handler of the record delete dialog built by RecordItemListener; a click only
 * prints a line to standard output.
 */
package com.mm.more.record;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final RecordItemListener listener;

	DeleteConfirmListener(RecordItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		System.out.println("..");
	}
}
