/*
 * Routes the three popup buttons by view id to the camera, the gallery picker or cancel. Each
 * choice then dismisses the popup stored on the fragment.
 */
package com.mm.more.mine.photo;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class PopupClickListener implements View.OnClickListener {
	final MinePhotoFragment fragment;
	
	PopupClickListener(MinePhotoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_fragment_mine_edit_info_bg_popup_camera:
			fragment.openCamera();
			fragment.popupWindow.dismiss();
			break;
		case R.id.more_fragment_mine_edit_info_bg_popup_gallery:
			// Gallery results return to onActivityResult under request code 10002, where the
			// content URI is resolved to a file path.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			fragment.startActivityForResult(intent, 10002);
			fragment.popupWindow.dismiss();
			break;
		case R.id.more_fragment_mine_edit_info_bg_popup_cancel_btn:
			fragment.popupWindow.dismiss();
			break;
		}
	}
}
