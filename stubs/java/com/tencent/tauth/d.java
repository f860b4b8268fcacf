// Stands in for the QQ SDK's UiError under its obfuscated name com.tencent.tauth.d.
package com.tencent.tauth;

public class d extends UiError {

	public d(int errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
