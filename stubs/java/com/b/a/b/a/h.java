// Stands in for Universal Image Loader 1.9.5 QueueProcessingType (an enum, so mapped) under its obfuscated name com.b.a.b.a.h.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum h {
	LIFO(QueueProcessingType.LIFO);

	public final QueueProcessingType type;

	h(QueueProcessingType type) {
		this.type = type;
	}
}
