/*
 * Checks the feedback length before handing the text to AdviceActivity.submitAdvice; text that is
 * too short gets a toast instead.
 */
package com.mm.more.setting;

import android.view.View;
import android.widget.Toast;

class AdviceSubmitListener implements View.OnClickListener {
	final AdviceActivity activity;

	AdviceSubmitListener(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int length = activity.contentEdit.length();
		// Lengths 0 through 14 are rejected. For example, a 14-character entry shows the toast,
		// and a 15-character entry is submitted.
		if (length < 15) {
			Toast.makeText(activity, "请最少输入15个字数", Toast.LENGTH_SHORT).show();
		} else {
			String content = activity.contentEdit.getText().toString();
			activity.submitAdvice(content);
		}
	}
}
