/*
 * Handles the back button and taps on fan rows, opening GgmmInfoActivity with the tapped fan's uid
 * and nick.
 */
package com.mm.more.fans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.FansUser;
import com.mm.ggmm.GgmmInfoActivity;

class FansClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final FansActivity activity;

    FansClickListener(FansActivity activity) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.more_fragment_fans_lv:
                // position 0 is the list header
                if (position == 0) break;
                // Row positions count the header, so positions 1 to fansList.size() map to index
                // position - 1. With 5 fans, position 5 opens index 4, and position 6, past the
                // entries, asks for the next page.
                if (activity.fansList.size() >= position) {
                    // Disabled to block further taps; FansActivity.onResume enables it again.
                    activity.listView.setEnabled(false);
                    Intent intent = new Intent();
                    intent.setClass(activity, GgmmInfoActivity.class);
                    intent.putExtra("userId", ((FansUser) activity.fansList.get(position - 1)).getUid());
                    intent.putExtra("nick", ((FansUser) activity.fansList.get(position - 1)).getNick());
                    activity.startActivity(intent);
                } else {
                    activity.onLoadMore();
                }
                break;
        }
    }
}
