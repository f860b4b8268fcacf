/*
 * Holds the views of one fan row; GiftMyFansAdapter.getView finds them once and stores the holder
 * as the row's tag, so recycled rows skip the lookups.
 */
package com.mm.gift;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FansViewHolder {

    ImageView headIcon;
    TextView nameView;
    TextView introView;
    RelativeLayout focusLayout;
    TextView focusText;
    TextView eachFocusText;
    TextView label1;
    TextView label2;
    TextView label3;
    LinearLayout addLayout;

    final GiftMyFansAdapter adapter;

    FansViewHolder(GiftMyFansAdapter adapter) {
        this.adapter = adapter;
    }

}
