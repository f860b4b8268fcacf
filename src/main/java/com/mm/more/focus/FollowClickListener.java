/*
 * Starts a follow toggle for one row: it shows the updating dialog, then sends action 1 if the
 * item is already followed, otherwise action 0.
 */
package com.mm.more.focus;

import android.view.View;

import com.mianmian.R;

class FollowClickListener implements View.OnClickListener {
	final FocusAdapter adapter;
	private final int position;

	FollowClickListener(FocusAdapter enclosing, int position) {
		this.adapter = enclosing;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.loadingDialog.setMessage(adapter.context
				.getString(R.string.web_progress_updating));
		this.adapter.loadingDialog.show();
		if (((com.mm.bill.FollowUser) adapter.items.get(this.position))
				.isFocused()) {
			adapter.followOrUnfollow(this.position, 1);
		} else {
			adapter.followOrUnfollow(this.position, 0);
		}
	}
}
