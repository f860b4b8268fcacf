/*
 * Click handler that closes the popup stored in the given TagView's deletePopup field, and does
 * nothing else.
 */
package com.mm.more.mine;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final TagView tagView;

    DialogCancelListener(TagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        tagView.deletePopup.dismiss();
    }

}
