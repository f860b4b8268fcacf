/*
 * Submit listener for the alipay withdrawal form. When validateAccountForm passes, it starts
 * PasswordActivity for request 10001 with type "0", the entered account, phone and name, and the
 * beanNum from WithDrawActivity's launching intent, defaulting to 0.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class WithDrawSubmitListener implements View.OnClickListener {

	final WithDrawActivity activity;
	private final EditText accountInput, phoneInput, nameInput;
	
	WithDrawSubmitListener(
			final WithDrawActivity activity, 
			final EditText account,
			final EditText phone,
			final EditText name) {
		this.activity = activity;
		this.accountInput = account;
		this.phoneInput = phone;
		this.nameInput = name;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.validateAccountForm(accountInput, phoneInput, nameInput)) {
			Intent intent = new Intent();
			// Type "0" selects PasswordSubmitListener's first submitBeanGift branch, which reads
			// these same extra names.
			intent.putExtra("type", "0");
			intent.putExtra("account", "" + accountInput.getText());
			intent.putExtra("phone", "" + phoneInput.getText());
			intent.putExtra("name", "" + nameInput.getText());
			intent.putExtra("beanNum", activity.intent.getIntExtra("beanNum", 0));
			intent.setClass(activity, PasswordActivity.class);
			activity.startActivityForResult(intent, 10001);
		}
	}
}
