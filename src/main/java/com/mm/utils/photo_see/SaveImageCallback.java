/*
 * Receives the loaded image requested by SaveClickListener and writes it to storage through
 * AppDataUtils, named after the current time. A toast on the viewer activity then confirms the
 * save. Start, failure and cancellation are ignored, so a failed load shows nothing.
 */
package com.mm.utils.photo_see;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.mm.utils.AppDataUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveImageCallback implements ImageLoadingListener {
	final SaveClickListener dialogListener;

	SaveImageCallback(SaveClickListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view,
			final Bitmap loadedImage) {
		// The name has one-second resolution, so two saves in the same second get the same name
		// string.
		String dateStr = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date(System.currentTimeMillis()));
		AppDataUtils.saveBitmapToDir(loadedImage, dateStr);
		// The toast uses the activity reached through the click listener, since this callback
		// holds no context of its own.
		Toast.makeText(this.dialogListener.activity, "文件已保存到 sdcard/mianmian/ 文件夹",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
