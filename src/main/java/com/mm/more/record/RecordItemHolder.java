/*
 * Caches one row's child views so RecordAdapter can refill a recycled row without repeating
 * findViewById lookups.
 */
package com.mm.more.record;

import android.widget.ImageView;
import android.widget.TextView;

class RecordItemHolder {
	final RecordAdapter adapter;
	ImageView headImage;
	TextView nameView;
	TextView timeView;
	TextView tag1View;
	TextView tag2View;
	TextView tag3View;

	RecordItemHolder(RecordAdapter adapater) {
		this.adapter = adapater;
	}
}
