/*
 * Caches a photo cell's ImageView in the view tag so recycled cells skip findViewById.
 */
package com.mm.ggmm;

import android.widget.ImageView;

class PhotoViewHolder  {
    ImageView image;
}
