// Stands in for android-async-http 1.4.6 JsonHttpResponseHandler under its obfuscated name com.a.a.a.q.
package com.a.a.a;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

public class q extends JsonHttpResponseHandler implements ag {

	public void a(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
	}

	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		a(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		a(statusCode, headers, throwable, errorResponse);
	}
}
