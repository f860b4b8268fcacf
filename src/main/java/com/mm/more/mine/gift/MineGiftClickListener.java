/*
 * Opens GiftMyActivity from the gift fragment, then calls the static refresh listener.
 */
package com.mm.more.mine.gift;

import android.content.Intent;
import android.view.View;

import com.mm.gift.GiftMyActivity;

class MineGiftClickListener implements View.OnClickListener {
    final MineGiftFragment fragment;

    MineGiftClickListener(MineGiftFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), GiftMyActivity.class);
		fragment.startActivity(intent);
		
		// Uses the static MineGiftFragment.listener, so it must be set before a tap or this throws
		// NullPointerException.
		MineGiftFragment.listener.refresh();
    }
}
