/*
 * Handles clicks on WhoSendActivity: the back button finishes it, and a tap on the who-sent list
 * either opens the sender's GgmmInfoActivity or asks for more data.
 */
package com.mm.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.ggmm.GgmmInfoActivity;
import com.mm.model.VideoRequestUser;

class WhoSendClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final WhoSendActivity activity;

    WhoSendClickListener(WhoSendActivity activity) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.msg_who_send_lv:
                // Row positions are offset by one from data indices. Position 0 does nothing,
                // position n opens data item n-1, and any position past data.size() calls
                // onLoadMore. With ten users, positions 1 to 10 open users 0 to 9, and position 11
                // loads more.
                if (activity.data.size() >= position) {
                    if (position > 0) {
                        activity.listView.setEnabled(false);
                        // 进入单身信息界面
                        Intent intent = new Intent(activity, GgmmInfoActivity.class);
                        intent.putExtra("userId", ((VideoRequestUser) activity.data.get(position - 1)).getUserId());
                        intent.putExtra("nick", ((VideoRequestUser) activity.data.get(position - 1)).getNick());
                        activity.startActivity(intent);
                    }
                } else {
                    activity.onLoadMore();
                }
                break;
        }
    }
}
