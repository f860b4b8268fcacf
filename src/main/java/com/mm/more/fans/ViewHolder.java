/*
 * Keeps one fan row's views in the row's tag, so getView skips findViewById on recycled rows.
 */
package com.mm.more.fans;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    ImageView headView;
    TextView nameView;
    RelativeLayout focusLayout;
    TextView eachLayout;
    LinearLayout addLayout;
    TextView label1;
    TextView label2;
    TextView label3;
}
