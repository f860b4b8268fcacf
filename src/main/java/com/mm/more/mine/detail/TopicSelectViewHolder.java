/*
 * Holds the text, button and background layout of one TopicSelectAdapter row so getView and the
 * item listener reach them without lookups.
 */
package com.mm.more.mine.detail;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicSelectViewHolder {
    TextView textView;
	Button button;
	RelativeLayout layout;

    TopicSelectViewHolder(TopicSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unused")
    final TopicSelectAdapter adapter;
}
