// Stands in for Universal Image Loader 1.9.5 FailReason under its obfuscated name com.b.a.b.a.b_2.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {

	public b_2(FailReason reason) {
		super(reason.getType(), reason.getCause());
	}
}
