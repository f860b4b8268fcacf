// Stands in for Universal Image Loader 1.9.5 ImageLoaderConfiguration (a final class, so wrapped) under its obfuscated name com.b.a.b.h.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

	final ImageLoaderConfiguration configuration;

	h(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}
}
