package com.mm.web;

import android.util.Log;

import com.a.a.a.b_2;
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
			Log.i("Url", url + "?" + params.toString());
		}
		
		b_2 client = new b_2();
		client.a(20000);
		client.b(20000);
		KeyStore trustStore;
		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			TrustAllSocketFactory sf = new TrustAllSocketFactory(this, trustStore);
			client.a(sf);
		} catch (KeyManagementException e) {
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
		
		client.a(url, params, res);
	}
	
}
