package com.mm.utils.photo_see;

import android.content.DialogInterface;

import com.b.a.b.g_2;
import com.mm.web.ApiEndpoints;

class MineSaveClickListener implements DialogInterface.OnClickListener {
	final MineSeePhotoActivity activity;

	MineSaveClickListener(MineSeePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		g_2.a().a(ApiEndpoints.webRoot + (String) this.activity.imageUrls.get(this.activity.currentPosition), new MineSaveImageCallback(this));
	}
}
