/*
 * Restores normal window brightness when the avatar popup closes, undoing the dim that
 * EditInfoClickListener applies just before showing it.
 */
package com.mm.more.setting;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class HeadPopupDismissListener implements PopupWindow.OnDismissListener
{
 
    final EditInfoClickListener owner;

    HeadPopupDismissListener( EditInfoClickListener edi )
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
