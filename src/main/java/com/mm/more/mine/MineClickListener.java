/*
 * Handles every click on the profile screen and in its bottom popups with one switch on the view
 * id. Each popup is inflated when needed and stored in a MineActivity field (shareWindow,
 * photoWindow, optionWindow or menuWindow). Its buttons are wired to activity.clickListener, so
 * their clicks come back to this same switch, which dismisses the stored popup before acting.
 * Opening a popup dims the window, and the dismiss listener attached to each popup removes the
 * dimming. Other cases start the label picker, the video screen, the photo viewer or the photo
 * picker, or encode the labels and pass them to uploadTags.
 */
package com.mm.more.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.utils.AppHelper;
import com.mm.utils.PhotoPicker;
import com.mm.utils.SharedState;
import com.mm.utils.photo_see.GgmmSeePhotoActivity;

import java.util.ArrayList;

class MineClickListener implements View.OnClickListener {
	
	/**
	 * The owning screen; this class reads and writes its popup fields, flags and views.
	 */
	final MineActivity activity;
	
	MineClickListener(MineActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		// Ids not listed here fall to default and do nothing.
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.actionbar_cancel: {// 左上角的按钮（根据是否加载判断代表了两个中的一个）
			// When loaded is true this button opens the share popup; when it is false it saves the
			// current labels.
			if (activity.loaded) {
				View shareView = View.inflate(activity, R.layout.more_fragment_mine_share_popup, null);
				activity.shareWindow = new PopupWindow(shareView,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				TextView qqShare = (TextView) shareView.findViewById(R.id.more_fragment_mine_share_popup_qq);
				TextView weixinShare = (TextView) shareView.findViewById(R.id.more_fragment_mine_share_popup_weixin);
				Button cancelShare = (Button) shareView.findViewById(R.id.more_fragment_mine_share_popup_btn);

				// These buttons use the activity's click listener, so the qq, weixin and cancel
				// cases below handle them and depend on shareWindow having been set here.
				qqShare.setOnClickListener(activity.clickListener);
				weixinShare.setOnClickListener(activity.clickListener);
				cancelShare.setOnClickListener(activity.clickListener);

				// ============弹出窗口背景设置=====================================
				AppHelper.setWindowDimmed(activity, true);

				activity.shareWindow.setOnDismissListener(new SharePopupDismissListener(this));
				activity.shareWindow.setFocusable(true);
				activity.shareWindow.setOutsideTouchable(true);
				// The background drawable, together with setOutsideTouchable and setFocusable,
				// lets a touch outside the popup or the back key close it. Closing it fires the
				// dismiss listener, which removes the dimming.
				activity.shareWindow.setBackgroundDrawable(new BitmapDrawable());
				activity.shareWindow.setAnimationStyle(R.style.record_popup); // 设置动画
				// The popup is shown at the bottom of the clicked view's window with no offset,
				// and the record_popup style animates it in.
				activity.shareWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

			} else {
				// Labels are sent as "tag,x,y" entries joined by ';', positions relative to the page size
				String tagStr = "";
				// Labels are joined in list order, with ';' added before every entry except the
				// first. For example, with pageSize 720 and a 400px page height, labels a at
				// (180,200) and b at (72,80) give "a,0.25,0.5;b,0.1,0.2". With no labels the
				// string stays empty.
				for (LabelInfo model : SharedState.settingsModel.getLabels()) {
					if (tagStr.length() != 0) {
						tagStr += ";";
					}
					tagStr += model.getTag();
					tagStr += ",";
					// The float cast makes this a fractional division, so 180 / 720 gives 0.25.
					tagStr += (float) model.getX() / AppHelper.pageSize ;
					tagStr += ",";
					// getDimension returns pixels as a float, so y becomes a fraction of the page
					// height. MineInfoResponseHandler multiplies it back when labels are loaded.
					tagStr += model.getY() / activity.getResources().getDimension(R.dimen.more_fragment_mine_info_viewpage_height);
				}
				activity.uploadTags(tagStr);
			}
			break;
		}
		case R.id.more_fragment_mine_share_popup_qq: {// 分享到qq
			new AppHelper().shareToQQ(activity, activity);
			// Sharing starts before the popup closes. Dismissing it fires
			// SharePopupDismissListener, which removes the dimming.
			activity.shareWindow.dismiss();
			break;
		}
		case R.id.more_fragment_mine_share_popup_weixin: {// 分享到微信
			AppHelper.shareToTimeline(activity);
			activity.shareWindow.dismiss();
			break;
		}
		case R.id.more_fragment_mine_share_popup_btn: {// 取消分享
			activity.shareWindow.dismiss();
			break;
		}
		case R.id.more_fragment_mine_viewpage_info_view: {// 背景图片

			// 更换背景的弹出窗口
			View bgView = View.inflate(activity, R.layout.more_fragment_mine_edit_info_bg_popup, null);// 加载底部弹出布局
			TextView changePhoto = (TextView) bgView.findViewById(R.id.more_fragment_mine_edit_info_bg_popup_camera);// 拍照
			TextView queryPhoto = (TextView) bgView.findViewById(R.id.more_fragment_mine_edit_info_bg_popup_gallery);// 选择
			Button cancelbBtn = (Button) bgView.findViewById(R.id.more_fragment_mine_edit_info_bg_popup_cancel_btn);// 取消

			changePhoto.setOnClickListener(activity.clickListener);
			queryPhoto.setOnClickListener(activity.clickListener);
			cancelbBtn.setOnClickListener(activity.clickListener);

			// photoWindow holds the background popup. The camera, gallery and cancel cases below
			// each dismiss it first.
			activity.photoWindow = new PopupWindow(bgView,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);// 创建PopupWindow实例

			// ============弹出窗口背景设置=====================================
			AppHelper.setWindowDimmed(activity, true);

			activity.photoWindow.setOnDismissListener(new BgPopupDismissListener(this));
			activity.photoWindow.setFocusable(true);
			activity.photoWindow.setOutsideTouchable(true);
			activity.photoWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.photoWindow.setAnimationStyle(R.style.record_popup); // 设置动画
			activity.photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
		case R.id.more_fragment_mine_viewpage_info_view_video_iv: {// 小视频
			Intent intent = new Intent(activity, VideoUploadActivity.class);
			// The video screen gets the current URL from settingsModel under "videoUrl".
			intent.putExtra("videoUrl", SharedState.settingsModel.getVideoUrl());
			activity.startActivity(intent);
			break;
		}
		case R.id.more_fragment_mine_viewpage_lable_view_add: {// 增加标签
			activity.addLabelView.setVisibility(View.GONE);// 将增加标签显示布局隐藏
			// Request code 10001 matches the result code that LabelItemClickListener sets, with
			// the chosen label in the "lable" extra.
			activity.startActivityForResult(new Intent(activity, LableSelectActivity.class), 10001);
			break;
		}
		case R.id.more_fragment_mine_viewpage_info_view_head: {// 顶层头像被点击

			// 头像的弹出窗口
			View headPhotoView = View.inflate(activity, R.layout.more_fragment_mine_click_head_popup, null);// 加载底部弹出布局
			TextView changePhoto = (TextView) headPhotoView.findViewById(R.id.more_fragment_mine_click_head_popup_change);// 更改头像
			TextView queryPhoto = (TextView) headPhotoView.findViewById(R.id.more_fragment_mine_click_head_popup_check);// 查看头像
			Button cancelbBtn = (Button) headPhotoView.findViewById(R.id.more_fragment_mine_click_head_popup_cancel);// 取消

			changePhoto.setOnClickListener(activity.clickListener);
			queryPhoto.setOnClickListener(activity.clickListener);
			cancelbBtn.setOnClickListener(activity.clickListener);

			// Here optionWindow holds the head popup; menuWindow below holds the head-edit popup.
			activity.optionWindow = new PopupWindow(headPhotoView,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);// 创建PopupWindow实例

			// ============弹出窗口背景设置=====================================
			AppHelper.setWindowDimmed(activity, true);

			// This listener removes the dimming whenever the head popup closes, including when the
			// "change" case replaces it with the head-edit popup.
			activity.optionWindow.setOnDismissListener(new HeadPopupDismissListener(this));
			activity.optionWindow.setFocusable(true);
			activity.optionWindow.setOutsideTouchable(true);
			activity.optionWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.optionWindow.setAnimationStyle(R.style.record_popup); // 设置动画
			activity.optionWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
		case R.id.more_fragment_mine_click_head_popup_change:// 更改头像
			// The head popup is closed first and its dismiss listener removes the dimming. The
			// head-edit popup then dims the window again below.
			activity.optionWindow.dismiss();

			// 更换头像的弹出窗口
			View changePhotoView = View.inflate(activity, R.layout.more_fragment_mine_edit_info_head_popup, null);// 加载底部弹出布局
			TextView changePhoto2 = (TextView) changePhotoView.findViewById(R.id.more_fragment_mine_edit_info_head_popup_camera);// 拍照
			TextView queryPhoto2 = (TextView) changePhotoView.findViewById(R.id.more_fragment_mine_edit_info_head_popup_gallery);// 从相册中选择
			Button cancelbBtn2 = (Button) changePhotoView.findViewById(R.id.more_fragment_mine_edit_info_head_popup_cancel_btn);// 取消

			changePhoto2.setOnClickListener(activity.clickListener);
			queryPhoto2.setOnClickListener(activity.clickListener);
			cancelbBtn2.setOnClickListener(activity.clickListener);

			activity.menuWindow = new PopupWindow(changePhotoView,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);// 创建PopupWindow实例

			// ============弹出窗口背景设置=====================================
			AppHelper.setWindowDimmed(activity, true);

			activity.menuWindow.setOnDismissListener(new HeadEditPopupDismissListener(this));
			activity.menuWindow.setFocusable(true);
			activity.menuWindow.setOutsideTouchable(true);
			activity.menuWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.menuWindow.setAnimationStyle(R.style.record_popup); // 设置动画
			activity.menuWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 设置布局显示的位置
			break;
		case R.id.more_fragment_mine_click_head_popup_check:// 查看头像
			activity.optionWindow.dismiss();

			// An empty pic2 means no head image has been uploaded, so a toast is shown instead of
			// opening the viewer.
			if (SharedState.userModel.getPic2().equals("")) {
				Toast.makeText(activity, "还没有上传头像哦，快点去上传吧", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, GgmmSeePhotoActivity.class);
  				// The viewer gets a one-element URL list, starts at index 0 and hides its top
  				// layout.
  				intent.putExtra("image_position", 0);
   				intent.putExtra("isNeedTopLayout", false);
   				ArrayList<String> infos = new ArrayList<String>();
   				infos.add(SharedState.userModel.getPic2());
   				intent.putStringArrayListExtra("imageUrls", infos);
   				activity.startActivity(intent);	
   				}
			break;
		case R.id.more_fragment_mine_edit_info_head_popup_camera:// 编辑头像拍照
			// Each picker case closes its popup before starting the camera or gallery, so the
			// popup's dismiss listener removes the dimming.
			activity.menuWindow.dismiss();
			PhotoPicker.startHeadCamera(activity);
			break;
		case R.id.more_fragment_mine_edit_info_head_popup_gallery:// 编辑头像从图库选择
			activity.menuWindow.dismiss();
			PhotoPicker.startHeadGallery(activity);
			break;
		case R.id.more_fragment_mine_click_head_popup_cancel:// 取消
			activity.optionWindow.dismiss();
			break;
		case R.id.more_fragment_mine_edit_info_head_popup_cancel_btn:// 头像 取消
			activity.menuWindow.dismiss();
			break;
		case R.id.more_fragment_mine_edit_info_bg_popup_camera: {// 背景 拍照
			activity.photoWindow.dismiss();
			
			PhotoPicker.startBgCamera(activity);
			break;
		}
		case R.id.more_fragment_mine_edit_info_bg_popup_gallery: {// 背景 相册
			activity.photoWindow.dismiss();
			
			// The requested height keeps bgImage's aspect ratio at the fixed output width. For
			// example, width 600 with a 720x360 image view asks for 600x300.
			PhotoPicker.startBgGallery(activity, PhotoPicker.outputWidth, PhotoPicker.outputWidth * activity.bgImage.getHeight() / activity.bgImage.getWidth());
			break;
		}
		case R.id.more_fragment_mine_edit_info_bg_popup_cancel_btn:
			activity.photoWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
