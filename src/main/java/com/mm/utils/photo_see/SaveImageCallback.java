package com.mm.utils.photo_see;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.mm.utils.AppDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives the loaded image for a save request and writes it to storage.
 */
class SaveImageCallback implements com.b.a.b.f.a_2 {
	final SaveClickListener dialogListener;

	SaveImageCallback(SaveClickListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(final String imageUri, final View view,
			final Bitmap loadedImage) {
		// The file name has one-second resolution, so two saves in the same second get the same
		// name.
		String dateStr = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date(System.currentTimeMillis()));
		AppDataUtils.saveBitmapToDir(loadedImage, dateStr);
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.dialogListener.activity, "文件已保存到 sdcard/mianmian/ 文件夹",
				0).show();
	}

	/**
	 * Nothing is done on failure, so the user sees no message.
	 */
	@Override
	public void a(String imageUri, View view,
			com.b.a.b.a.b_2 failReason) {
	}

	@Override
	public void b(String imageUri, View view) {
	}
}
