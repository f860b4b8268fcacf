/*
 * Handles a tap on one row's follow control. A row already marked followed sends request code 1
 * through the adapter's requestFollow, and any other row sends 0, so each tap asks for the
 * opposite of the row's current follow flag.
 */
package com.mm.ggmm;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final LabelSameAdapter adapter;

    private final int position;
    FollowClickListener(LabelSameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.items.get(position).isFollowed()) {
            adapter.requestFollow(position, 1);
        } else {
            adapter.requestFollow(position, 0);
        }
    }
}
