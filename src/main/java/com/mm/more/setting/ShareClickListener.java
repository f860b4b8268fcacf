/*
 * Routes clicks on the share screen. Back finishes the activity. The QQ zone button goes through
 * an AppHelper instance's shareToQQ, and the friend button calls the static shareToTimeline.
 */
package com.mm.more.setting;

import android.view.View;

import com.mianmian.R;
import com.mm.utils.AppHelper;

class ShareClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.more_fragment_setting_share_qzone:
			AppHelper helper = new AppHelper();
			// The activity fills both parameters of shareToQQ.
			helper.shareToQQ(activity, activity);
			break;
		case R.id.more_fragment_setting_share_friend:
			AppHelper.shareToTimeline(activity);
			break;
		}
	}
}
