/*
 * Negative button of the no-Wi-Fi dialog: it sends the face-list request over mobile data, using
 * the same steps as FaceFragmentClickListener's Wi-Fi branch.
 */
package com.mm.mianmian;

import android.content.DialogInterface;

class ContinueWithoutWifiDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final FaceFragmentClickListener owner;

	ContinueWithoutWifiDialogListener(FaceFragmentClickListener owner2) {
		owner = owner2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// currentPage takes filterIndex only when there is no location and the user type is
		// non-zero; otherwise it is -1.
		if (owner.fragment.hasLocation == false
				&& com.mm.utils.SharedState.userModel.getUserType() != 0) {
			com.mm.utils.AppHelper.currentPage = owner.fragment.filterIndex;
		} else {
			com.mm.utils.AppHelper.currentPage = -1;
		}

		owner.fragment.tipView.setEnabled(false);
		owner.fragment.requestFaceList();
	}
}
