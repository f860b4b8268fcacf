package com.mm.msg;

import android.widget.ImageView;
import android.widget.TextView;

class MsgListViewHolder 
{
	final MsgListAdapter adapter;
	MsgListViewHolder(MsgListAdapter adapter) 
	{
		this.adapter = adapter;
	}
	
	ImageView icon;
	ImageView redPoint;
	TextView title;
	TextView subTitle;
	TextView time;
}
