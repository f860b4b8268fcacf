/*
 * When run, calls resetHeaderHeight on its XListView, so it can be posted as delayed work.
 */
package com.mm.utils;

/**
 * 该任务在XListView中创建，用于重置头部高度。
 *
 */
class XListViewDelayedTask implements Runnable{
		final XListView listView;
		XListViewDelayedTask(XListView listView){
			this.listView=listView;
		}		
		@Override
		public void run() {
			listView.resetHeaderHeight();
		}

	}
