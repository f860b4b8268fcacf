/*
 * Tencent QQ SDK callback that only logs cancel, completion and errors under AppHelper's tag; an
 * error's message goes out as a second log line, and the completion response is not examined.
 */
package com.mm.utils;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthListener implements IUiListener {

	final AppHelper helper;

	QqAuthListener(AppHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCancel() {
		Log.i(AppHelper.TAG, "QQ Operation Cancel");
	}

	@Override
	public void onComplete(Object response) {
		Log.i(AppHelper.TAG, "QQ Operation Conplete");
	}

	@Override
	public void onError(UiError error) {
		Log.e(AppHelper.TAG,
				"QQ Operation Error");
		Log.e(AppHelper.TAG, error.errorMessage);
	}

}
