/*
 * Declares getFunction, a native lookup from a key string to a string value, and loads the
 * webMethod library when the class initializes.
 */
package com.mm.web;

//声明其为c++代码方法  
public class WebClient {

	// 加载本地库 webMethod
	static {
		System.loadLibrary("webMethod");
	}
	
	public static native String getFunction(String key);
}
