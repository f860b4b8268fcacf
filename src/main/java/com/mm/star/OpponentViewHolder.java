package com.mm.star;

import android.widget.TextView;

/**
 * Caches one opponent row's three text views and is kept as that row's tag.
 */
class OpponentViewHolder {
    TextView location;
    TextView nickname;
    TextView price;

    OpponentViewHolder() {
    }
}
