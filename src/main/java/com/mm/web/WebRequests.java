package com.mm.web;

import android.util.Log;

import com.a.a.a.b_2;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.mm.utils.AppHelper;

public class WebRequests {

	private static b_2 client = new b_2();
	
	static {
		setDefaultTimeouts();
	}
	
	public static void setDefaultTimeouts() {
		client.a(20000);
		client.b(20000);
	}
	
	public static void setLongTimeouts() {
		client.a(4*60*1000);
		client.b(4*60*1000);
	}
	
	public static void post(String url, RequestParams params, ResponseHandlerInterface res) {
		if(AppHelper.initialized) {
	    	Log.i("Url", url + "?" + params.toString());
		}
		client.a(url, params, res);
	}
	
	public static void get(String url, RequestParams params, ResponseHandlerInterface res) {
		if(AppHelper.initialized) {
	    	Log.i("Url", url + "?" + params.toString());
		}
		client.b(url, params, res);
	}
	
	public static void send(String url, RequestParams params, ResponseHandlerInterface res) {
		post(url, params, res);
	}
	
	public static void request(String url, RequestParams params, ResponseHandlerInterface res) {
		post(url, params, res);
	}
	
	public static void submit(String url, RequestParams params, ResponseHandlerInterface res) {
		get(url, params, res);
	}
	
}
