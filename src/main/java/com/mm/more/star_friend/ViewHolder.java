/*
 * Caches the child views of one star friend row. It is stored as the row's tag so recycled rows
 * skip the lookups.
 */
package com.mm.more.star_friend;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder{
	
	ImageView headImage;
	TextView nameView;
	RelativeLayout focusLayout;
	TextView focusEachView;
	LinearLayout addLayout;
	TextView firstLabel ;
	TextView secondLabel;
	TextView thirdLabel;
}
