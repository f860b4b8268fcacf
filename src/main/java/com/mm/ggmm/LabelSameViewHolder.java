/*
 * Holds the child views of one LabelSameAdapter row. getView looks them up once per inflated row
 * and reads them back from the view tag afterwards.
 */
package com.mm.ggmm;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LabelSameViewHolder  {
    final LabelSameAdapter adapter;
    ImageView head;
    LinearLayout focusAddLayout;
    TextView name;
    RelativeLayout focusLayout;
    TextView focusEachLayout;
    TextView label1;
    TextView label2;
    TextView label3;

    LabelSameViewHolder(LabelSameAdapter adapter) {
        this.adapter = adapter;
    }
}
