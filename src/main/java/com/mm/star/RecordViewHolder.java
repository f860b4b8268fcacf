package com.mm.star;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the avatar, name, time and three label views of one record row, so recycled rows skip
 * findViewById.
 */
class RecordViewHolder {
    final BidMineRecordAdapter adapter;
    ImageView head;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView name;
    TextView time;

    RecordViewHolder(BidMineRecordAdapter bidMineRecordAdapter) {
        this.adapter = bidMineRecordAdapter;
    }
}
