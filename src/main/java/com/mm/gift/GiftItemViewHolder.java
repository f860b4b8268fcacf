/*
 * Keeps one grid cell's image, name and price views so GiftGgmmSendGridAdapter can refill a
 * recycled cell without looking them up again.
 */
package com.mm.gift;

import android.widget.ImageView;
import android.widget.TextView;

class GiftItemViewHolder {
    final GiftGgmmSendGridAdapter adapter;
    ImageView imageView;
    TextView nameView;
    TextView priceView;

    GiftItemViewHolder(GiftGgmmSendGridAdapter adapter) {
        this.adapter = adapter;
    }
}
