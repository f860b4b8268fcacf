/*
 * Routes clicks on the profile-editing screen. Back and cancel close EditInfoActivity, the name
 * and position rows start pickers for a result, and the avatar, sex and background rows each open
 * a bottom PopupWindow. Each popup is kept in an activity field, and its inner buttons are wired
 * to activity.clickListener. Their clicks are handled by the later cases, which dismiss the stored
 * popup before acting. Opening a popup dims the window, and the dismiss listener attached to it
 * restores brightness, so every way of closing it, outside taps included, undoes the dim.
 */
package com.mm.more.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.PhotoPicker;
import com.mm.utils.SharedState;

/**
 * 修改信息点击事件类
 * 
 */
class EditInfoClickListener implements View.OnClickListener
{

    /**
     * Owning screen; it holds the popup fields, the name and background views and the updateInfo
     * call used by the sex dialogs.
     */
    final EditInfoActivity activity;

    EditInfoClickListener( EditInfoActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        // Declared once for the whole switch because its cases share one scope; each case assigns
        // them afresh before use.
        Intent intent;
        View mMenuView;
        TextView cameraButton;
        TextView albumButton;
        Button cancelButton;
        switch ( view.getId() )
        {
        case R.id.actionbar_back:
            activity.finish();
            break;
        // The cancel action only shows a save-succeeded toast and closes the screen; no request is
        // made in this case.
        case R.id.actionbar_cancel:
            Toast.makeText( activity, "保存成功", Toast.LENGTH_SHORT ).show();
            activity.finish();
            break;
        case R.id.more_fragment_mine_edit_info_head_iv:// 头像
            // Inflated with a null parent, so the width and height given to the PopupWindow below
            // decide the popup's size.
            mMenuView = View.inflate( activity, R.layout.more_fragment_mine_edit_info_head_popup, null );
            // 点击拍照
            cameraButton = ( TextView ) mMenuView.findViewById( R.id.more_fragment_mine_edit_info_head_popup_camera );
            // 点击相册选取
            albumButton = ( TextView ) mMenuView.findViewById( R.id.more_fragment_mine_edit_info_head_popup_gallery );
            // 取消
            cancelButton = ( Button ) mMenuView.findViewById( R.id.more_fragment_mine_edit_info_head_popup_cancel_btn );
            // 设置按钮监听
            cameraButton.setOnClickListener( activity.clickListener );
            albumButton.setOnClickListener( activity.clickListener );
            cancelButton.setOnClickListener( activity.clickListener );
            // 实例化PopupWindow
            activity.avatarPopup = new PopupWindow( mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );

            // 设置popupwindow外背景变暗，达到半透
            AppHelper.setWindowDimmed( activity, true );
            // Registered before showing, so any dismissal, whether from a button case below or an
            // outside tap, clears the dim set just above.
            activity.avatarPopup.setOnDismissListener( new HeadPopupDismissListener( this ) );

            // 响应屏幕除按钮外的区域
            activity.avatarPopup.setFocusable( true );
            activity.avatarPopup.setOutsideTouchable( true );
            // On older Android releases a PopupWindow ignores outside touches unless it has a
            // background drawable; the empty BitmapDrawable supplies one without drawing anything
            // visible.
            activity.avatarPopup.setBackgroundDrawable( new BitmapDrawable() );
            activity.avatarPopup.setAnimationStyle( R.style.record_popup );
            // 显示窗口
            activity.avatarPopup.showAtLocation( view, Gravity.BOTTOM, 0, 0 ); // 设置layout在PopupWindow中显示的位置
            break;
        case R.id.more_fragment_mine_edit_info_name_layout:// 修改姓名
            intent = new Intent( activity, ChangeNameActivity.class );
            // Passes the name currently on screen so the picker can start from it; the picker is
            // started for a result with request code 10002.
            intent.putExtra( "name", activity.nameView.getText().toString() );
            activity.startActivityForResult( intent, 10002 );
            break;
        case R.id.more_fragment_mine_edit_info_sex_layout:// 修改性别
            mMenuView = View.inflate( activity, R.layout.more_fragment_mine_edit_info_sex_popup, null );
            // 性别
            RelativeLayout maleLayout = ( RelativeLayout ) mMenuView
                    .findViewById( R.id.more_fragment_mine_edit_info_sex_popup_male_layout );
            RelativeLayout femaleLayout = ( RelativeLayout ) mMenuView
                    .findViewById( R.id.more_fragment_mine_edit_info_sex_popup_female_layout );
            // 取消
            cancelButton = ( Button ) mMenuView.findViewById( R.id.more_fragment_mine_edit_info_sex_popup_cancel_btn );
            // 男性对勾
            ImageView maleImageView = ( ImageView ) mMenuView
                    .findViewById( R.id.more_fragment_mine_edit_info_sex_popup_male_right_iv );
            // 女性对勾
            ImageView femaleImageView = ( ImageView ) mMenuView
                    .findViewById( R.id.more_fragment_mine_edit_info_sex_popup_female_right_iv );
            // Marks the current value: a sex of 0 shows the check in the male row, and any other
            // value shows it in the female row.
            if ( SharedState.userModel.getSex() == 0 )
                maleImageView.setVisibility( View.VISIBLE );
            else
                femaleImageView.setVisibility( View.VISIBLE );
            // 设置按钮监听
            femaleLayout.setOnClickListener( activity.clickListener );
            maleLayout.setOnClickListener( activity.clickListener );
            cancelButton.setOnClickListener( activity.clickListener );
            // 实例化PopupWindow
            activity.genderPopup = new PopupWindow( mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
            // 设置popupwindow外背景变暗，达到半透
            AppHelper.setWindowDimmed( activity, true );
            // Same dismiss pattern as the avatar popup: the listener clears the dim when this
            // popup closes.
            activity.genderPopup.setOnDismissListener( new SexPopupDismissListener( this ) );

            // 响应屏幕除按钮外的区域
            activity.genderPopup.setFocusable( true );
            activity.genderPopup.setOutsideTouchable( true );
            activity.genderPopup.setBackgroundDrawable( new BitmapDrawable() );
            activity.genderPopup.setAnimationStyle( R.style.record_popup );
            // 显示窗口
            activity.genderPopup.showAtLocation( view, Gravity.BOTTOM, 0, 0 ); // 设置layout在PopupWindow中显示的位置
            break;
        case R.id.more_fragment_mine_edit_info_position_layout:// 修改地址
            intent = new Intent( activity, PositionSelectActivity.class );
            // Request code 10001 is the same value that PositionItemClickListener passes to
            // setResult.
            activity.startActivityForResult( intent, 10001 );
            break;
        case R.id.more_fragment_mine_edit_info_bg_iv:// 背景
            // The background popup is stored in the positionPopup field, and the three bg_popup
            // cases below dismiss it through that field.
            mMenuView = View.inflate( activity, R.layout.more_fragment_mine_edit_info_bg_popup, null );
            // 拍照
            TextView cameraText = ( TextView ) mMenuView
                    .findViewById( R.id.more_fragment_mine_edit_info_bg_popup_camera );
            // 相册选取
            TextView galleryText = ( TextView ) mMenuView
                    .findViewById( R.id.more_fragment_mine_edit_info_bg_popup_gallery );
            // 取消
            cancelButton = ( Button ) mMenuView.findViewById( R.id.more_fragment_mine_edit_info_bg_popup_cancel_btn );
            // 设置按钮监听
            cameraText.setOnClickListener( activity.clickListener );
            galleryText.setOnClickListener( activity.clickListener );
            cancelButton.setOnClickListener( activity.clickListener );
            // 实例化PopupWindow
            activity.positionPopup = new PopupWindow( mMenuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
            // 设置popupwindow外背景变暗，达到半透
            AppHelper.setWindowDimmed( activity, true );
            activity.positionPopup.setOnDismissListener( new BackgroundPopupDismissListener( this ) );
            // 响应屏幕除按钮外的区域
            activity.positionPopup.setFocusable( true );
            activity.positionPopup.setOutsideTouchable( true );
            activity.positionPopup.setBackgroundDrawable( new BitmapDrawable() );
            activity.positionPopup.setAnimationStyle( R.style.record_popup );
            // 显示窗口
            activity.positionPopup.showAtLocation( view, Gravity.BOTTOM, 0, 0 ); // 设置layout在PopupWindow中显示的位置
            break;
        // From here on, the cases handle buttons inside the popups; each one first dismisses its
        // popup, which also fires the listener that restores brightness.
        case R.id.more_fragment_mine_edit_info_bg_popup_cancel_btn:
            activity.positionPopup.dismiss();
            break;
        case R.id.more_fragment_mine_edit_info_bg_popup_camera:
            activity.positionPopup.dismiss();
            PhotoPicker.openCameraForBackground( activity );
            break;
        case R.id.more_fragment_mine_edit_info_bg_popup_gallery:
            activity.positionPopup.dismiss();
            // Asks for a picture targetWidth wide with the current background's aspect ratio,
            // multiplying before the integer division to keep precision. For example, a width of
            // 720 and a 1080x540 view give 720*540/1080 = 360. The background view needs a nonzero
            // width here, or the division throws ArithmeticException.
            PhotoPicker.openGalleryForBackground( activity, PhotoPicker.targetWidth,
                    ( PhotoPicker.targetWidth * activity.bgImage.getHeight() / activity.bgImage.getWidth() ) );
            break;
        case R.id.more_fragment_mine_edit_info_sex_popup_cancel_btn:
            activity.genderPopup.dismiss();
            break;
        case R.id.more_fragment_mine_edit_info_sex_popup_female_layout:
            // The popup closes right after the confirmation dialog is shown, and the dialog stays
            // up. The negative button, with its null listener, only closes the dialog; only the
            // positive button reaches SexFemaleConfirmListener.
            new android.app.AlertDialog.Builder( activity ).setTitle( "修改性别" ).setMessage( "性别只能修改一次，确定要修改吗？" )
                    .setPositiveButton( activity.getString( R.string.sure ), new SexFemaleConfirmListener( this ) )
                    .setNegativeButton( activity.getString( R.string.cancel ), null ).create().show();

            activity.genderPopup.dismiss();
            break;
        case R.id.more_fragment_mine_edit_info_sex_popup_male_layout:
            // Mirror of the female case, with SexMaleConfirmListener on the positive button.
            new android.app.AlertDialog.Builder( activity ).setTitle( "修改性别" ).setMessage( "性别只能修改一次，确定要修改吗？" )
                    .setPositiveButton( activity.getString( R.string.sure ), new SexMaleConfirmListener( this ) )
                    .setNegativeButton( activity.getString( R.string.cancel ), null ).create().show();

            activity.genderPopup.dismiss();
            break;
        case R.id.more_fragment_mine_edit_info_head_popup_cancel_btn:
            activity.avatarPopup.dismiss();
            break;
        case R.id.more_fragment_mine_edit_info_head_popup_camera:
            // Dismissing before the camera opens removes both the popup and the dim from the
            // screen left behind.
            activity.avatarPopup.dismiss();
            PhotoPicker.openCameraForHead( activity );
            break;
        case R.id.more_fragment_mine_edit_info_head_popup_gallery:
            activity.avatarPopup.dismiss();
            PhotoPicker.openGalleryForHead( activity );
            break;
        // Clicks from views with any other id are ignored.
        default:
            break;
        }
    }
}
