/*
 * Click handler that passes each tap to the viewer activity's deletePhoto method and ignores the
 * tapped view.
 */
package com.mm.utils.photo_see;

import android.view.View;

// 删除当前照片
final class MineDeleteClickListener implements View.OnClickListener {
	final MineSeePhotoActivity activity;

	MineDeleteClickListener(MineSeePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.deletePhoto();
	}
}
