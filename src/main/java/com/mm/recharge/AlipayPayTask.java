/*
 * Runs off the main thread, started by RechargeActivity.payWithAlipay: hands the order string to
 * the SDK call and posts the string it returns as a what=1 Message to the activity's handler.
 */
package com.mm.recharge;

import android.os.Message;

import com.alipay.sdk.app.k;

class AlipayPayTask implements Runnable {
	final RechargeActivity activity;
	private final String orderInfo;

	AlipayPayTask(RechargeActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
				k alipay = new k(
						activity);
				// 调用支付接口，获取支付结果
				String result = alipay.a(orderInfo);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				activity.handler.sendMessage(msg);
	}
}
