/*
 * Receives, on the handler's thread, the message that AlipayPayTask posts with what 1. It parses
 * the message's obj into a PayResult and branches on the status.
 */
package com.mm.more.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import net.sourceforge.simcpux.alipay.PayResult;

class AlipayResultHandler extends Handler {

	final VipFragment fragment;
	
	AlipayResultHandler(VipFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.resultStatus;
			String resultStatus = payResult.result;
			// resultInfo carries payResult.resultStatus, and that is the value compared here.
			// Status "9000" passes payResult.result on to notifyPayResult, "8000" only toasts that
			// the result is being confirmed, and any other status toasts a failure.
			if (TextUtils.equals(resultInfo, "9000")) {
				fragment.notifyPayResult(resultStatus);
				Log.d(fragment.payAliTag, "向支付宝支付成功！！等待调用后台校验...");
			} 
			else {
				if (TextUtils.equals(resultInfo, "8000")) {
					if (fragment.getActivity() != null) {
						Toast.makeText(fragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
					}
					Log.d(fragment.payAliTag, "向支付宝支付  结果确认中...");
				} 
				else {
					// 判断resultInfo为非“9000”则代表可能支付失败
					if (fragment.getActivity() != null) {
						Toast.makeText(fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					}
					Log.d(fragment.payAliTag, "向支付宝支付  失败！！！");
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
}
