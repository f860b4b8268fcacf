/*
 * Static wrapper around one shared AsyncHttpClient for GET and POST requests, logging each URL
 * with its parameters once AppHelper.initialized is set. Timeouts live on that shared client, so
 * switching them affects every request sent afterwards from anywhere.
 */
package com.mm.web;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.mm.utils.AppHelper;

public class WebRequests {

	/**
	 * One client serves all callers; it is created before the static block applies the default
	 * timeouts.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	static {
		setDefaultTimeouts();
	}
	
	public static void setDefaultTimeouts() {
		client.setConnectTimeout(20000);
		// 20000 ms, which is 20 seconds each.
		client.setResponseTimeout(20000);
	}
	
	/**
	 * 4*60*1000 = 240000 ms, which is 4 minutes. The setting stays in effect for all later
	 * requests until setDefaultTimeouts is called again.
	 */
	public static void setLongTimeouts() {
		client.setConnectTimeout(4*60*1000);
		client.setResponseTimeout(4*60*1000);
	}
	
	public static void post(String url, RequestParams params, ResponseHandlerInterface res) {
		if(AppHelper.initialized) {
	    	Log.i("Url", url + "?" + params.toString());
		}
		client.post(url, params, res);
	}
	
	public static void get(String url, RequestParams params, ResponseHandlerInterface res) {
		if(AppHelper.initialized) {
	    	Log.i("Url", url + "?" + params.toString());
		}
		client.get(url, params, res);
	}
	
	/**
	 * send and request are both plain aliases for post.
	 */
	public static void send(String url, RequestParams params, ResponseHandlerInterface res) {
		post(url, params, res);
	}
	
	public static void request(String url, RequestParams params, ResponseHandlerInterface res) {
		post(url, params, res);
	}
	
	/**
	 * Unlike send and request, submit issues a GET.
	 */
	public static void submit(String url, RequestParams params, ResponseHandlerInterface res) {
		get(url, params, res);
	}
	
}
