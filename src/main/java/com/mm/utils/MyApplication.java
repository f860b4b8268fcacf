package com.mm.utils;

import android.content.Context;

import com.b.a.b.g_2;
import com.baidu.frontia.FrontiaApplication;

public class MyApplication extends FrontiaApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化图片处理框架
		initImageLoader(getApplicationContext());
	}

	/**
	 * Called from onCreate, so the loader is configured once per process before any activity
	 * starts.
	 */
	public static void initImageLoader(Context context) {

		com.b.a.b.h config = new com.b.a.b.j(
				context).a(3)
				.a()
				.a(new com.b.a.a.a.b.c())
				.b(52428800).a(com.b.a.b.a.h.LIFO)
				.b();

		g_2.a().a(config);
	}

}
