// Stands in for Universal Image Loader 1.9.5 ImageLoaderConfiguration.Builder under its obfuscated name com.b.a.b.j.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class j extends ImageLoaderConfiguration.Builder {

	public j(Context context) {
		super(context);
	}

	public j a(int priority) {
		threadPriority(priority);
		return this;
	}

	public j a() {
		denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public j a(FileNameGenerator generator) {
		diskCacheFileNameGenerator(generator);
		return this;
	}

	public j b(int maxSize) {
		diskCacheSize(maxSize);
		return this;
	}

	public j a(com.b.a.b.a.h type) {
		tasksProcessingOrder(type.type);
		return this;
	}

	public h b() {
		return new h(build());
	}
}
