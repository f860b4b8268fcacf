/*
 * Holds the head, name and three label views of one recommendation row.
 */
package com.mm.msg;

import android.widget.ImageView;
import android.widget.TextView;

class SingleRecommendViewHolder {
    ImageView headView;
    TextView nameView;
    TextView firstLabel;
    TextView secondLabel;
    TextView thirdLabel;
}
