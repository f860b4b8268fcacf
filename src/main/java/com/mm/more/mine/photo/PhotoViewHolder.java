/*
 * Keeps a grid cell's ImageView on the view's tag so that recycled cells skip findViewById.
 */
package com.mm.more.mine.photo;

import android.widget.ImageView;

class PhotoViewHolder {
	final PhotoGridAdapter adapter;
	ImageView imageView;

	PhotoViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
