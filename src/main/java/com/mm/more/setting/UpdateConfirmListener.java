package com.mm.more.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mm.utils.SharedState;

/**
 * Positive button of the upgrade dialog: opens the new version's download address, which the
 * login reply carries as "uu".
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final AboutClickListener owner;

	UpdateConfirmListener(AboutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SharedState.userModel.getUu())));
	}
}
