/*
 * Asks the XListView it was given to start loading more on any click, whichever view was clicked.
 */
package com.mm.utils;

import android.view.View;

/**
 * 点击时开始加载更多。
 *
 */
class XListViewClickListener implements View.OnClickListener{
	XListViewClickListener(XListView listView){
		this.listView=listView;
	}
	final XListView listView;
	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}

}
