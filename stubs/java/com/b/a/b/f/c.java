// Stands in for Universal Image Loader 1.9.5 PauseOnScrollListener under its obfuscated name com.b.a.b.f.c.
package com.b.a.b.f;

import com.b.a.b.g_2;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class c extends PauseOnScrollListener {

	public c(g_2 imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		super(imageLoader, pauseOnScroll, pauseOnFling);
	}
}
