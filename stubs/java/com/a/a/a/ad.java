// Stands in for android-async-http 1.4.6 RequestParams under its obfuscated name com.a.a.a.ad.
package com.a.a.a;

import java.io.File;
import java.io.FileNotFoundException;

import com.loopj.android.http.RequestParams;

public class ad extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, int value) {
		put(key, value);
	}

	public void a(String key, Object value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}
}
