/*
 * Submits the account-based withdrawal form. When validateAccountForm accepts the account, phone
 * and name fields, it opens PasswordActivity with type "1", those three values and the bean count,
 * and expects a result under request code 10002.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class WithDrawPasswordClickListener implements View.OnClickListener {
	final WithDrawActivity activity;
	private final EditText accountInput;
	private final EditText phoneInput;
	private final EditText nameInput;

	WithDrawPasswordClickListener(WithDrawActivity activity, EditText accountInput, EditText phoneInput,
			EditText nameInput) {
		this.activity = activity;
		this.accountInput = accountInput;
		this.phoneInput = phoneInput;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateAccountForm(this.accountInput, this.phoneInput, this.nameInput)) {
			Intent intent = new Intent();
			intent.putExtra("type", "1");
			intent.putExtra("account", this.accountInput.getText() + "");
			intent.putExtra("phone", this.phoneInput.getText() + "");
			intent.putExtra("name", this.nameInput.getText() + "");
			// Unlike the bank form, no bank or area extras are added; the bean count comes from
			// the intent that started WithDrawActivity and is 0 when that extra is absent.
			intent.putExtra("beanNum", activity.intent.getIntExtra("beanNum",0));
			intent.setClass(activity, PasswordActivity.class);
			activity.startActivityForResult(intent, 10002);
		}
	}

}
