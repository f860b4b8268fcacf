/*
 * Receives the what=1 Message posted by AlipayPayTask, parses the returned string with PayResult
 * and acts on resultStatus; only status 9000 leads on to RechargeActivity.notifyServerPaid.
 */
package com.mm.recharge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import net.sourceforge.simcpux.alipay.PayResult;

class PayResultHandler extends Handler {
	final RechargeActivity activity;

	PayResultHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.resultStatus;
			String memo = payResult.result;
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultInfo, "9000")) {
				// memo is PayResult's result string, which notifyServerPaid splits into request
				// parameters.
				activity.notifyServerPaid(memo);
				Log.d(activity.payAliTag, "向支付宝支付成功！！等待调用后台校验...");
			} else if(TextUtils.equals(resultInfo, "8000")){
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				Log.d(activity.payAliTag, "向支付宝支付  结果确认中...");
			}else {
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
					Log.d(activity.payAliTag, "向支付宝支付  失败！！！");
				}
			break;
			}
		default:
			break;
		}
	}
}
