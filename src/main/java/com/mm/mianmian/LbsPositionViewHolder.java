/*
 * Holds the row TextView that LbsPositionAdapter stores in each row view's tag.
 */
package com.mm.mianmian;

import android.widget.TextView;

class LbsPositionViewHolder {
	TextView text;
	final LbsPositionAdapter adapter;

	LbsPositionViewHolder(LbsPositionAdapter adapter2) {
		adapter = adapter2;
	}

}
