/*
 * Holds one list row's child views, so FocusAdapter.getView looks them up once per inflated row
 * and reuses them through the row tag.
 */
package com.mm.more.focus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * adapter中重用的view
 * 
 */
class ViewHolder {
	TextView nameView;
	ImageView headImage;
	RelativeLayout focusLayout; // 关注、互相关注布局
	LinearLayout addLayout; // 关注按钮
	TextView eachLayout; // 互相关注按钮
	TextView labelView1;
	TextView labelView2;
	TextView labelView3;
}
