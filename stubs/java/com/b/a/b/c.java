// Stands in for Universal Image Loader 1.9.5 DisplayImageOptions (a final class, so wrapped) under its obfuscated name com.b.a.b.c.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c {

	final DisplayImageOptions options;

	public c(DisplayImageOptions options) {
		this.options = options;
	}
}
