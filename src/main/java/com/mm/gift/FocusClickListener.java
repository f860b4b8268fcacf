/*
 * Click handler for a fan row's follow area. It reads the fan's isFocused state when clicked, not
 * when bound, and asks the adapter to flip it.
 */
package com.mm.gift;

import android.view.View;

class FocusClickListener implements View.OnClickListener {

    private final int position;
    final GiftMyFansAdapter adapter;

    FocusClickListener(GiftMyFansAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A followed fan sends action 1 and an unfollowed fan action 0, which matches how
        // FocusResponseHandler applies the result.
        if (adapter.fragment.fans.get(position).isFocused()) {
            adapter.requestFocusChange(position, 1);
        } else {
            adapter.requestFocusChange(position, 0);
        }
    }

}
