/*
 * Dialog button handler that ignores which button fired and starts the update request through the
 * parent listener's activity.
 */
package com.mm.ggmm;

import android.content.DialogInterface;

class ContinueClickListener implements DialogInterface.OnClickListener {

	final InfoClickListener parent;

	ContinueClickListener(InfoClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.requestUpdate();
	}
}
