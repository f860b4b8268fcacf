/*
 * Caches the three views of one notification-center row for reuse.
 */
package com.mm.msg;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationCenterViewHolder {
    ImageView headView;
    TextView contentView;
    TextView timeView;
}
