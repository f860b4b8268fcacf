/*
 * Handles the back button and row taps of ZanActivity. Back finishes the activity, and a row tap
 * opens GgmmInfoActivity for that user.
 */
package com.mm.more.zan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.ZanUser;
import com.mm.ggmm.GgmmInfoActivity;

/**
 * 赞界面组件事件监听器
 */
class ZanEventListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final ZanActivity activity;

    ZanEventListener(ZanActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.more_fragment_zan_lv:
                // List positions run one ahead of zanList, so position 0 is ignored and position p
                // opens entry p-1. A position past the list size, for example 11 with 10 entries,
                // asks for the next page instead.
                if (activity.zanList.size() >= position) {
                    if (position > 0) {
                        // While disabled, further taps are ignored until ZanActivity.onResume
                        // enables the list again.
                        activity.listView.setEnabled(false);
                        Intent intent = new Intent(activity, GgmmInfoActivity.class);
                        intent.putExtra("userId", ((ZanUser) activity.zanList.get(position - 1)).getUserId());
                        intent.putExtra("nick", ((ZanUser) activity.zanList.get(position - 1)).getNick());
                        activity.startActivity(intent);
                    }
                } else {
                    activity.onLoadMore();
                }
                break;
        }
    }
}
