/*
 * Switches GiftMyActivity's tab host to match the checked radio button: receive selects tab 0 and
 * fans selects tab 1, and any other id is ignored.
 */
package com.mm.gift;

import android.widget.RadioGroup;

import com.mianmian.R;

class GiftMyTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final GiftMyActivity activity;

    GiftMyTabChangeListener(GiftMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.gift_my_rb_receive:
                // These indices must match the order in which the tabs were added to tabHost.
                this.activity.tabHost.setCurrentTab(0);
                break;
            case R.id.gift_my_rb_fans:
                this.activity.tabHost.setCurrentTab(1);
                break;
            default:
                break;
        }
    }
}
