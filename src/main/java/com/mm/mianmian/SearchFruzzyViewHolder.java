/*
 * Holds a search result row's avatar, name and three label views, so SearchFruzzyAdapter can skip
 * findViewById on recycled rows.
 */
package com.mm.mianmian;

import android.widget.ImageView;
import android.widget.TextView;

class SearchFruzzyViewHolder {

	final SearchFruzzyAdapter adapter;
	
	ImageView headView;
	TextView nameView;
	TextView label1View;
	TextView label2View;
	TextView label3View;
	
	SearchFruzzyViewHolder(SearchFruzzyAdapter adapter) {
		this.adapter = adapter;
	}
	
}
