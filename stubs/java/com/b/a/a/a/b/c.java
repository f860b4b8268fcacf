// Stands in for Universal Image Loader 1.9.5 Md5FileNameGenerator under its obfuscated name com.b.a.a.a.b.c.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
