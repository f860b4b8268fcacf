/*
 * Positive button of FaceFragmentClickListener's no-Wi-Fi dialog. It opens the system Wi-Fi
 * settings screen through the fragment and sends no request.
 */
package com.mm.mianmian;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final FaceFragmentClickListener owner;

	WifiSettingsDialogListener(FaceFragmentClickListener owner2) {
		owner = owner2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.fragment.startActivity(new Intent(
				Settings.ACTION_WIFI_SETTINGS));

	}
}
