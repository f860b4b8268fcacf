/*
 * Opens a fan's profile from the fans list. Row 0 is not a fan, so row n maps to fans[n-1] and
 * starts GgmmInfoActivity with that fan's userId and nick. A row past the last fan asks the
 * fragment to load more.
 */
package com.mm.gift;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.ggmm.GgmmInfoActivity;

class GiftMyFansItemClickListener implements AdapterView.OnItemClickListener {
    final GiftMyFansFragment fragment;

    GiftMyFansItemClickListener(GiftMyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1) {
            return;
        }
        // For example, with 20 fans, position 20 opens fans.get(19), and position 21 calls
        // onLoadMore.
        if (this.fragment.fans.size() >= position) {
            // The list is disabled before the profile activity is started.
            this.fragment.listView.setEnabled(false);
            Intent intent = new Intent(this.fragment.getActivity(), GgmmInfoActivity.class);
            intent.putExtra("userId", this.fragment.fans.get(position - 1).getUserId());
            intent.putExtra("nick", this.fragment.fans.get(position - 1).getNick());
            this.fragment.startActivity(intent);
        } else {
            this.fragment.onLoadMore();
        }
    }
}
