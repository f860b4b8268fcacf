/*
 * Handles the back button and list-row taps for FocusActivity. Row positions are offset by one for
 * the list header. With 10 items, position 3 opens item 2's profile, position 11 or higher (the
 * footer) triggers load-more, and position 0 does nothing.
 */
package com.mm.more.focus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.FollowUser;
import com.mm.ggmm.GgmmInfoActivity;

class FocusClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final FocusActivity activity;

	FocusClickListener(FocusActivity enclosing) {
		this.activity = enclosing;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			this.activity.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.more_fragment_focus_lv:
			if (activity.focusList.size() < position) {
				activity.onLoadMore();
			}else if (position > 0) {
				// Stays disabled until onResume, so a second tap cannot open another profile
				// meanwhile.
				activity.listView.setEnabled(false);
				Intent intent = new Intent(activity, GgmmInfoActivity.class);
				intent.putExtra("userId",
						((FollowUser) activity.focusList.get(position - 1)).getUserId());
				intent.putExtra("nick", ((FollowUser) activity.focusList.get(position - 1)).getNick());
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
