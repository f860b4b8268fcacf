package com.mm.ggmm;

import android.content.Intent;
import android.view.View;

import com.mm.utils.photo_see.GgmmSeePhotoActivity;

import java.util.ArrayList;

/**
 * Opens the viewer only when getUpic2() is non-empty. It gets a one-item list, starts at position 0 and
 * hides the top layout.
 */
class PhotoClickListener implements View.OnClickListener {
	
	final GgmmInfoActivity activity;

	PhotoClickListener(GgmmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.userInfo.getUpic2().equals("")) {
			Intent intent = new Intent(activity, GgmmSeePhotoActivity.class);
			intent.putExtra("image_position", 0);
			intent.putExtra("isNeedTopLayout", false);
			ArrayList<String> list = new ArrayList<String>();
			list.add(activity.userInfo.getUpic2());
			intent.putStringArrayListExtra("imageUrls", list);
			activity.startActivity(intent);
		}
	}
	
}
