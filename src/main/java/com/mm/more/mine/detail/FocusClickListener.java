/*
 * Turns a tap on a row's focus control into a focus-change request: action 1 (remove focus) when
 * the row's topic is already focused, action 0 (add focus) otherwise.
 */
package com.mm.more.mine.detail;

import android.view.View;

/**
 * 加关注或取消关注的点击监听
 */
class FocusClickListener implements View.OnClickListener {
    private final int position;

    FocusClickListener(TopicSameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.topics.get(position).isFocused()) {
            adapter.requestFocusChange(position, 1);
        } else {
            adapter.requestFocusChange(position, 0);
        }
    }

    final TopicSameAdapter adapter;
}
