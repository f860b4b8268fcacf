/*
 * Background job run after a gallery pick. It copies selectedPath into photoPath at targetSize,
 * turning it upright if a rotation was passed. It then writes the thumbnail and signals uiHandler
 * to upload.
 */
package com.mm.more.mine.photo;

import android.graphics.Bitmap;

import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;

class PhotoRotateTask implements Runnable {
	final MinePhotoFragment fragment;
	private final int rotation;
	
	PhotoRotateTask(MinePhotoFragment fragment, int rotation) {
		this.fragment = fragment;
		this.rotation = rotation;
	}
	
	@Override
	public void run() {
		if (rotation != 0) {
			Bitmap unscaledBitmap = AppHelper.decodeSampledBitmapWidthFirst(fragment.selectedPath, fragment.targetSize); // 读取图片到内存
			unscaledBitmap = AppHelper.rotateBitmap(unscaledBitmap, rotation);
			AppDataUtils.saveBitmap(unscaledBitmap, fragment.photoPath); // 存为临时大图
			unscaledBitmap.recycle(); // 清除Bitmap
		} else {
			Bitmap big = AppHelper.decodeSampledBitmapHeightFirst(fragment.selectedPath, fragment.targetSize);
			AppDataUtils.saveBitmap(big, fragment.photoPath);
		}
		
		// The thumbnail is decoded from photoPath, not from the original, so it matches the
		// rotated and resized copy.
		Bitmap small = AppHelper.decodeSampledBitmapHeightFirst(fragment.photoPath, fragment.thumbSize);
		AppDataUtils.saveBitmap(small, fragment.thumbPath); // 存为临时缩略图
		
		fragment.uiHandler.obtainMessage().sendToTarget();
	}
}
