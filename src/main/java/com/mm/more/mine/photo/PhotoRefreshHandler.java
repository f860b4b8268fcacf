/*
 * Main-thread handler that starts the upload whenever a background image task reports that its
 * temporary files are ready; the message content is ignored.
 */
package com.mm.more.mine.photo;

import android.os.Handler;
import android.os.Message;

class PhotoRefreshHandler extends Handler {
	final MinePhotoFragment fragment;
	
	PhotoRefreshHandler(MinePhotoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.uploadPhotos();
	}
};
