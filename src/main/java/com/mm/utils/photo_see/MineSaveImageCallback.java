/*
 * Image-loader callback that, once the bitmap has loaded, saves it through
 * AppDataUtils.saveBitmapToDir under a timestamp name and shows a toast on the activity reached
 * through the dialog listener.
 */
package com.mm.utils.photo_see;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.mm.utils.AppDataUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;

// 图片加载完成后以当前时间为名保存
class MineSaveImageCallback extends SimpleImageLoadingListener {
	final MineSaveClickListener dialogListener;

	MineSaveImageCallback(MineSaveClickListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The name is 14 digits down to the second, so two saves within the same second get the
		// same name.
		String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
		// Only completion is handled here. A failed or cancelled load does nothing, because the
		// other SimpleImageLoadingListener callbacks are not overridden.
		AppDataUtils.saveBitmapToDir(loadedImage, dateStr);
		Toast.makeText(this.dialogListener.activity, "文件已保存到 sdcard/mianmian/ 文件夹", Toast.LENGTH_SHORT).show();
	}
}
