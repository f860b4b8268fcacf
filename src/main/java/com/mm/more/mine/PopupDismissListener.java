/*
 * When the popup closes, it undoes the window dimming on the TagView's activity by passing false
 * to AppHelper.setWindowDimmed.
 */
package com.mm.more.mine;

import android.widget.PopupWindow;

import com.mm.utils.AppHelper;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final TagView tagView;

    PopupDismissListener(TagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void onDismiss() {
        AppHelper.setWindowDimmed(tagView.activity, false);
    }

}
