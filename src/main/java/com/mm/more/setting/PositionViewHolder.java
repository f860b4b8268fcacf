/*
 * Caches the text view of one position row, so PositionAdapter.getView skips findViewById when a
 * row is recycled.
 */
package com.mm.more.setting;

import android.widget.TextView;

class PositionViewHolder
{
    final PositionAdapter adapter;
    TextView positionText;

    PositionViewHolder( PositionAdapter adapter )
    {
        super();
        this.adapter = adapter;
    }
}
