/*
 * One-shot layout listener: after a layout pass it copies the header content's height into the
 * list's pullRefreshHeight, then unregisters itself so later layouts do not overwrite that value.
 */
package com.mm.utils;

import android.view.ViewTreeObserver;

class XListViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final XListView listView;
	XListViewHeightListener(XListView listView){
		this.listView=listView;
	}
	
	@Override
	public void onGlobalLayout() {
		listView.pullRefreshHeight = listView.headerContent.getHeight();//布局完成后获得头部内容的高度
		listView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}

}
