// Stands in for the Alipay SDK's PayTask: every payment answers unpaid (6001) unless a test has called answerNextPaid().
package com.alipay.sdk.app;

import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Activity;

public class PayTask {

	private static final AtomicBoolean nextPaid = new AtomicBoolean(false);

	/** The activity the Alipay screens would show over; nothing is shown here. */
	final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: the next pay() answers paid (9000). */
	public static void answerNextPaid() {
		nextPaid.set(true);
	}

	/**
	 * Answers as the Alipay app does: resultStatus={..};memo={..};result={..}. Unpaid is the user's
	 * cancel; paid carries the order back with success="true".
	 */
	public String pay(String orderInfo) {
		if (nextPaid.getAndSet(false)) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
