/*
 * Click handler that opens TopicSameActivity carrying the topic in the topicStr extra and, when
 * finishAfterClick is true, closes the calling page.
 */
package com.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mm.more.mine.detail.TopicSameActivity;

class TopicSearchClickListener implements View.OnClickListener {
    private final Context context;
    private final String topic;
    private final boolean finishAfterClick;

    TopicSearchClickListener(Context context, String topic, boolean finishAfterClick) {
        this.context = context;
        this.topic = topic;
        this.finishAfterClick = finishAfterClick;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, TopicSameActivity.class);
        intent.putExtra("topicStr", topic);
        context.startActivity(intent);

        // Finishing comes after startActivity so the new page is already launched; the cast
        // requires an Activity context whenever the flag is set.
        if (finishAfterClick) {
            ((Activity) context).finish();
        }
    }
}
