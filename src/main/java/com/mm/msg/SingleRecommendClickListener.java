/*
 * Handles clicks on SingleRecommendActivity: the action-bar back button finishes it, and tapping a
 * row opens GgmmInfoActivity for that user with userId and nick as extras.
 */
package com.mm.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.ggmm.GgmmInfoActivity;
import com.mm.model.RecommendUser;

class SingleRecommendClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final SingleRecommendActivity activity;

    SingleRecommendClickListener(SingleRecommendActivity activity) {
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
        // Only taps from the recommendation list are handled, and taps from any other adapter view
        // fall through.
        switch (parent.getId()) {
            case R.id.msg_single_recommend_lv:
                // Disabling the list right before the info screen starts keeps a second tap from
                // launching it twice. The position indexes activity.data directly, with no header
                // offset.
                activity.listView.setEnabled(false);
                // 进入单身信息界面
                Intent intent = new Intent(activity, GgmmInfoActivity.class);
                intent.putExtra("userId", ((RecommendUser) activity.data.get(position)).getUserId());
                intent.putExtra("nick", ((RecommendUser) activity.data.get(position)).getNick());
                activity.startActivity(intent);
                break;
        }
    }
}
