/*
 * Static, reassignable copy of ApiEndpoints.webRoot, read once when this class initialises.
 */
package com.mm.web;

// 服务器根地址，以 / 结尾。
public class ServerConfig {
	public static String baseUrl = ApiEndpoints.webRoot;
}
