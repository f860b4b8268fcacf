/*
 * Clears the window dimming when the sex popup closes, whether from its cancel button, a row tap
 * or an outside touch.
 */
package com.mm.more.setting;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class SexPopupDismissListener implements PopupWindow.OnDismissListener
{

    final EditInfoClickListener owner;

    SexPopupDismissListener( EditInfoClickListener edi )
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
