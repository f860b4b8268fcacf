/*
 * Maps the two radio buttons onto pages of BidMineActivity's static tabHost. The first button
 * opens page 2 when the static moreMode flag is set and page 0 otherwise. The second button always
 * opens page 1, and other ids change nothing.
 */
package com.mm.star;

import android.widget.RadioGroup;

import com.mianmian.R;

class BidMineTabListener implements RadioGroup.OnCheckedChangeListener {

    final BidMineActivity activity;

    BidMineTabListener(BidMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.tab_rb_1:
                if (BidMineActivity.moreMode) {
                    BidMineActivity.tabHost.setCurrentTab(2);
                } else {
                    BidMineActivity.tabHost.setCurrentTab(0);
                }
                break;
            case R.id.tab_rb_2:
                BidMineActivity.tabHost.setCurrentTab(1);
                break;
            default:
                break;
        }
    }
}
