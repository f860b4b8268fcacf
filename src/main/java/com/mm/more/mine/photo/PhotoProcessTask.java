/*
 * Background job run after a camera capture. It shrinks photoPath in place, writes a thumbnail to
 * thumbPath, then messages the fragment's uiHandler so the upload starts on the main thread.
 */
package com.mm.more.mine.photo;

import android.graphics.Bitmap;

import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;

class PhotoProcessTask implements Runnable {
	final MinePhotoFragment fragment;
	
	PhotoProcessTask(MinePhotoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		int rotation = AppHelper.getImageRotation(fragment.photoPath);
		// A rotated photo is decoded once and turned upright, and the thumbnail is compressed from
		// that same bitmap. An unrotated photo is decoded twice: the thumbnail is read back from
		// the already-shrunk full image.
		if (rotation != 0) {
			Bitmap unscaledBitmap = AppHelper.decodeSampledBitmapWidthFirst(fragment.photoPath, fragment.targetSize);
			unscaledBitmap = AppHelper.rotateBitmap(unscaledBitmap, rotation);
			Bitmap thumb = AppHelper.compressBitmap(unscaledBitmap, fragment.thumbSize);
			AppDataUtils.saveBitmap(thumb, fragment.thumbPath);
			AppDataUtils.saveBitmap(unscaledBitmap, fragment.photoPath);
			unscaledBitmap.recycle();
		} else {
			Bitmap big = AppHelper.decodeSampledBitmapHeightFirst(fragment.photoPath, fragment.targetSize);
			AppDataUtils.saveBitmap(big, fragment.photoPath);
			Bitmap small = AppHelper.decodeSampledBitmapHeightFirst(fragment.photoPath, fragment.thumbSize);
			AppDataUtils.saveBitmap(small, fragment.thumbPath);
		}
		fragment.uiHandler.obtainMessage().sendToTarget();
	}
}
