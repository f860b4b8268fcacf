/*
 * Opens GgmmInfoActivity with the user id and nick of the tapped row. A position past the loaded
 * items asks the activity for the next page instead.
 */
package com.mm.ggmm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LableSameActivity activity;
    ItemClickListener(LableSameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Positions are one ahead of items. With 10 items, position 10 opens items[9], while
        // position 11 calls onLoadMore.
        if (activity.items.size() >= i) {
            activity.listView.setEnabled(false);
            Intent intent = new Intent(activity, GgmmInfoActivity.class);
            intent.putExtra("userId",
                    activity.items.get(i - 1).getUserId());
            intent.putExtra("nick",
                    activity.items.get(i - 1).getNick());
            activity.startActivity(intent);
        } else {
            activity.onLoadMore();
        }
    }
}
