/*
 * Holds the head, name and three label views of one who-sent row.
 */
package com.mm.msg;

import android.widget.ImageView;
import android.widget.TextView;

class WhoSendViewHolder {
    ImageView headView;
    TextView nameView;
    TextView firstLabel;
    TextView secondLabel;
    TextView thirdLabel;
}
