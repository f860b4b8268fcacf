/*
 * Handles action-bar clicks for NotificationCenterActivity: the back button finishes the activity,
 * and any other view id is ignored.
 */
package com.mm.msg;

import android.view.View;

import com.mianmian.R;

class NotificationCenterClickListener implements View.OnClickListener {
    final NotificationCenterActivity activity;

    NotificationCenterClickListener(NotificationCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                activity.finish();
                break;
        }
    }
}
