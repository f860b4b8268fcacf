// Stands in for Universal Image Loader 1.9.5 ImageLoader under its obfuscated name com.b.a.b.g_2.
package com.b.a.b;

import android.widget.ImageView;

import com.b.a.b.f.a_2;
import com.b.a.b.f.b_2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 extends ImageLoader {

	private static volatile g_2 instance;

	public static g_2 a() {
		if (instance == null) {
			synchronized (g_2.class) {
				if (instance == null) {
					instance = new g_2();
				}
			}
		}
		return instance;
	}

	public void a(h configuration) {
		init(configuration.configuration);
	}

	public void a(String uri, ImageView imageView, c options, a_2 listener, b_2 progressListener) {
		displayImage(uri, imageView, options.options, listener, progressListener);
	}

	public void a(String uri, a_2 listener) {
		loadImage(uri, listener);
	}
}
