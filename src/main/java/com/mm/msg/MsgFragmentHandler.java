/*
 * Handler on the creating thread's looper that keeps its MsgFragment and overrides nothing.
 */
package com.mm.msg;

import android.os.Handler;

class MsgFragmentHandler extends Handler {
	final MsgFragment fragment;

	MsgFragmentHandler(MsgFragment fragment) {
		this.fragment = fragment;
	}
}
