/*
 * Opens TopicSameActivity on click with the topic passed as the topicStr extra, and finishes the
 * current page if finishAfterClick was set.
 */
package com.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mm.more.mine.detail.TopicSameActivity;

class TopicTagClickListener implements View.OnClickListener {
    private final Context context;
    private final String topic;
    private final boolean finishAfterClick;

    TopicTagClickListener(Context context, String topic, boolean finishAfterClick) {
        this.context = context;
        this.topic = topic;
        this.finishAfterClick = finishAfterClick;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, TopicSameActivity.class);
        intent.putExtra("topicStr", topic);
        context.startActivity(intent);

        // Requires the stored context to be an Activity whenever this flag is true; otherwise the
        // cast throws.
        if (finishAfterClick) {
            ((Activity) context).finish();
        }
    }
}
