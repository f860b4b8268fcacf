/*
 * Holds one row's subviews, stored in the row's tag by ZanAdapter.getView so a recycled row skips
 * findViewById.
 */
package com.mm.more.zan;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 赞列表View
 */
class ZanViewHolder {
    ImageView avatar;
    TextView nameView;
    RelativeLayout focusLayout;
    TextView focusedView;
    LinearLayout addLayout;
    TextView label1, label2, label3;
}
