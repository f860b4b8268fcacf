/*
 * Application entry that, after Frontia's own onCreate, configures the global Universal Image
 * Loader singleton once for the whole process.
 */
package com.mm.utils;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends FrontiaApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化图片处理框架
		initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {

		// The disk cache holds 52428800 bytes (50 MB) under MD5 file names; LIFO order loads the
		// newest requests first, and the memory cache keeps one size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(52428800).tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		ImageLoader.getInstance().init(config);
	}

}
