/*
 * Handles the positive button of the delete confirmation dialog by reaching the activity through
 * the VideoClickListener that built the dialog and calling deleteVideo.
 */
package com.mm.more.mine;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	final VideoClickListener clickListener;
	
	DeleteConfirmListener(VideoClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.deleteVideo();
	}
}
