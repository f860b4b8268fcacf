// Stands in for the QQ SDK's UiError (a = errorCode, b = errorMessage, as the obfuscated build names them).
package com.tencent.tauth;

public class UiError {

	public int a;
	public String b;

	public UiError(int errorCode, String errorMessage) {
		this.a = errorCode;
		this.b = errorMessage;
	}
}
