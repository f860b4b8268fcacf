/*
 * Caches the child views of one TopicSameAdapter row so getView looks them up once per inflated
 * view. The adapter reference is kept but not read here.
 */
package com.mm.more.mine.detail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicSameViewHolder {
    ImageView headImage;
    TextView nameText, focusEachLayout, label1, label2, label3, focusLayout1;
    RelativeLayout focusLayout;
    LinearLayout focusAddLayout;

    TopicSameViewHolder(TopicSameAdapter adapter) {
        this.adapter = adapter;
    }
    @SuppressWarnings("unused")
    final TopicSameAdapter adapter;
}
