// Stands in for the QQ SDK's IUiListener under its obfuscated name com.tencent.tauth.b_2 (onError takes d).
package com.tencent.tauth;

public interface b_2 extends IUiListener {

	void onError(d error);

	@Override
	default void onError(UiError error) {
		onError(error instanceof d ? (d) error : new d(error.a, error.b));
	}
}
