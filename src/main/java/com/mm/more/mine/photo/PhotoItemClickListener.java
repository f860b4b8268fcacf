/*
 * Handles taps on the photo grid. Tapping the add tile either warns at nine photos or opens a
 * bottom popup with camera, gallery and cancel choices. Tapping any other tile opens the viewer on
 * that photo. The popup is stored on the fragment so that PopupClickListener can dismiss it, and
 * its dismiss listener removes the window dimming.
 */
package com.mm.more.mine.photo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.photo_see.MineSeePhotoActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final MinePhotoFragment fragment;
	
	PhotoItemClickListener(MinePhotoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The add tile is refused once nine photos are listed. With eight photos the popup still
		// opens, and the server's own limit reply is handled in the upload handler.
		if (fragment.imagePaths.size() >= 9 && position == 0) {
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "最多只能上传九张照片", Toast.LENGTH_SHORT).show();
			}
		} else if (position == 0) {
			View v = View.inflate(fragment.getActivity(), R.layout.more_fragment_mine_edit_info_bg_popup, null);
			TextView cameraTV = (TextView)v.findViewById(R.id.more_fragment_mine_edit_info_bg_popup_camera);
			TextView galleryTV = (TextView)v.findViewById(R.id.more_fragment_mine_edit_info_bg_popup_gallery);
			Button cancelBtn = (Button)v.findViewById(R.id.more_fragment_mine_edit_info_bg_popup_cancel_btn);
			cameraTV.setOnClickListener(fragment.clickListener);
			galleryTV.setOnClickListener(fragment.clickListener);
			cancelBtn.setOnClickListener(fragment.clickListener);
			
			fragment.popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			AppHelper.setWindowDimmed(fragment.getActivity(), true); //调暗背景
			fragment.popupWindow.setOnDismissListener(new PopupDismissListener(this));
			fragment.popupWindow.setFocusable(true);
			// 设置允许在外点击消失
			fragment.popupWindow.setOutsideTouchable(true);
			// A background drawable is set because, on older Android versions, touching outside
			// the popup or pressing back only dismisses a popup that has one.
			fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置动画效果
	        fragment.popupWindow.setAnimationStyle(R.style.record_popup);
			fragment.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			Intent intent = new Intent(fragment.getActivity(), MineSeePhotoActivity.class);  //查看图片
			// The index is shifted past the add tile so the viewer gets a position in imageUrls.
			intent.putExtra("image_position", position - 1);
			intent.putStringArrayListExtra("imageUrls", fragment.imageUrls);
			fragment.startActivity(intent);
		}
	}
}
