// Stands in for android-async-http 1.4.6 AsyncHttpClient under its obfuscated name com.a.a.a.b_2.
package com.a.a.a;

import org.apache.http.conn.ssl.SSLSocketFactory;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class b_2 extends AsyncHttpClient {

	public void a(int timeout) {
		setConnectTimeout(timeout);
	}

	public void b(int timeout) {
		setResponseTimeout(timeout);
	}

	public void a(SSLSocketFactory factory) {
		setSSLSocketFactory(factory);
	}

	public RequestHandle a(String url, RequestParams params, ResponseHandlerInterface handler) {
		return post(url, params, handler);
	}

	public RequestHandle b(String url, RequestParams params, ResponseHandlerInterface handler) {
		return get(url, params, handler);
	}
}
