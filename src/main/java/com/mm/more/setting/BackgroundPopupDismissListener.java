/*
 * Undoes the window dimming applied when the background-image popup opened, so the screen returns
 * to full brightness however that popup is dismissed.
 */
package com.mm.more.setting;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

/**
 * 推出时将背景图回复不透明状态
 * 
 */
class BackgroundPopupDismissListener implements PopupWindow.OnDismissListener
{

    final EditInfoClickListener owner;

    BackgroundPopupDismissListener( EditInfoClickListener edi )
    {
        super();
        owner = edi;
    }

    @Override
    public void onDismiss()
    {
        // 推出时将背景图回复不透明状态
        AppHelper.setWindowDimmed( owner.activity, false );
    }
}
