/*
 * Holds a bill row's child views for BillAdapter to reuse.
 */
package com.mm.more.account;

import android.widget.ImageView;
import android.widget.TextView;

class BillItemHolder {
	
	ImageView headIcon;
	TextView nameView;
	TextView timeView;
	TextView priceView;
	TextView stateView;
}
