/*
 * Handler that makes the fragment's grid adapter redraw when it gets message code 1;
 * PhotoGridAdapter.refresh posts that message to it.
 */
package com.mm.more.mine.photo;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
	final PhotoGridAdapter adapter;
	
	AdapterRefreshHandler(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.fragment.photoAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
