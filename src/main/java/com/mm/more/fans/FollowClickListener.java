/*
 * Shows the loading dialog and requests the opposite of the fan's current state: unfollow (1) when
 * followed, follow (0) otherwise.
 */
package com.mm.more.fans;

import android.view.View;

import com.mianmian.R;
import com.mm.bill.FansUser;

class FollowClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    private final int position;

    FollowClickListener(FansAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The message is set before show() so the dialog opens with the updating text;
        // FollowCallback dismisses it.
        adapter.loadingHelper.setMessage(adapter.context.getString(R.string.web_progress_updating));
        adapter.loadingHelper.show();
        if (((FansUser) adapter.fans.get(position)).isFollowed()) {
            adapter.followUser(position, 1);
        } else {
            adapter.followUser(position, 0);
        }
    }
}
