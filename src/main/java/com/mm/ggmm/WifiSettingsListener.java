/*
 * Settings button of the no-Wi-Fi dialog built in InfoClickListener: it opens the system Wi-Fi
 * settings screen and does not send the update request.
 */
package com.mm.ggmm;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsListener implements DialogInterface.OnClickListener {

	final InfoClickListener parent;

	WifiSettingsListener(InfoClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.startActivity(new Intent(
				Settings.ACTION_WIFI_SETTINGS));
	}

}
