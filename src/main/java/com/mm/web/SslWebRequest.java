/*
 * Sends a single POST through a new AsyncHttpClient whose HTTPS sockets come from
 * TrustAllSocketFactory, built over an empty keystore. Each call creates its own client, so its
 * timeouts and socket factory do not touch the shared client in WebRequests.
 */
package com.mm.web;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.mm.utils.AppHelper;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class SslWebRequest {

	public void postTrustAll(String url, RequestParams params, ResponseHandlerInterface res) {
		if(AppHelper.initialized) {
			// Query parameters are logged only after AppHelper.initialized is set.
			Log.i("Url", url + "?" + params.toString());
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		// 20000 ms is 20 seconds for both connecting and waiting for the response.
		client.setConnectTimeout(20000);
		client.setResponseTimeout(20000);
		KeyStore trustStore;
		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and null password gives an empty keystore of the default
			// type.
			trustStore.load(null, null);
			TrustAllSocketFactory sf = new TrustAllSocketFactory(this, trustStore);
			client.setSSLSocketFactory(sf);
		} catch (KeyManagementException e) {
			// Every setup exception is only printed. The post below still runs, using the client's
			// default socket factory.
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		client.post(url, params, res);
	}
	
}
