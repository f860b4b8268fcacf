/*
 * Finishes GiftMyActivity when the action-bar back button is tapped and ignores every other view
 * id.
 */
package com.mm.gift;

import android.view.View;

import com.mianmian.R;

class GiftMyClickListener implements View.OnClickListener {
    final GiftMyActivity activity;

    GiftMyClickListener(GiftMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gift_my_actionbar_back_btn:
                this.activity.finish();
                break;

            default:
                break;
        }
    }
}
