/*
 * Keeps the star info tab host in step with its radio buttons. The opponent button shows tab 0 and
 * the mine button tab 1, and other ids change nothing.
 */
package com.mm.star;

import android.widget.RadioGroup;

import com.mianmian.R;

class StarInfoTabListener implements RadioGroup.OnCheckedChangeListener {
    final StarInfoActivity activity;

    StarInfoTabListener(StarInfoActivity starInfoActivity) {
        this.activity = starInfoActivity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.star_info_rb_opponent:
                this.activity.tabHost.setCurrentTab(0);
                break;
            case R.id.star_info_rb_mine:
                this.activity.tabHost.setCurrentTab(1);
                break;
            default:
                break;
        }
    }
}
