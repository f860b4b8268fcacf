// Stands in for the Alipay SDK's PayTask under its obfuscated name com.alipay.sdk.app.k (a(String) = pay).
package com.alipay.sdk.app;

import android.app.Activity;

public class k extends PayTask {

	public k(Activity activity) {
		super(activity);
	}

	public String a(String orderInfo) {
		return pay(orderInfo);
	}
}
