/*
 * Calls the Alipay SDK's PayTask.pay with the order string, then posts the raw result to
 * fragment.handler as a message with what 1, which is the case AlipayResultHandler handles.
 */
package com.mm.more.account;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

	final VipFragment fragment;
	private final String orderInfo;
	
	AlipayPayTask(VipFragment fragment, String orderInfo) {
		this.fragment = fragment;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public void run() {
        PayTask p = new PayTask(fragment.getActivity());
        String result = p.pay(this.orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        fragment.handler.sendMessage(msg);
	}
	
}
