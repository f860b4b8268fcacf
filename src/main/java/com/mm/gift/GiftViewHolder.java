/*
 * Holds the four views of one gift_item row for GiftListAdapter.
 */
package com.mm.gift;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder{
	
	ImageView icon;
	TextView nameView;
	TextView priceView;
	TextView countView;
	
}
