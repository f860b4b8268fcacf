/*
 * Submits the bank withdrawal form. When the activity accepts the account, phone and name fields,
 * it opens PasswordActivity with type "2", all five form values and the bean count, and expects a
 * result under request code 10003.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class BankWithDrawClickListener implements View.OnClickListener {
	final WithDrawActivity activity;
	private final EditText accountInput;
	private final EditText phoneInput;
	private final EditText nameInput;
	private final EditText bankInput;
	private final EditText areaInput;

	BankWithDrawClickListener(WithDrawActivity activity, EditText accountInput, EditText phoneInput, EditText nameInput,
			EditText bankInput, EditText areaInput) {
		this.activity = activity;
		this.accountInput = accountInput;
		this.phoneInput = phoneInput;
		this.nameInput = nameInput;
		this.bankInput = bankInput;
		this.areaInput = areaInput;
	}

	@Override
	public void onClick(View v) {
		// Only account, phone and name are validated; bank and area are sent as typed, even when
		// they are empty.
		if (activity.validateAccountForm(this.accountInput, this.phoneInput, this.nameInput)) {
			Intent intent = new Intent();
			intent.putExtra("type", "2");
			intent.putExtra("account", this.accountInput.getText() + "");
			intent.putExtra("phone", this.phoneInput.getText() + "");
			intent.putExtra("name", this.nameInput.getText() + "");
			intent.putExtra("bank", this.bankInput.getText() + "");
			intent.putExtra("area", this.areaInput.getText() + "");
			// The bean count is passed on from the intent that started WithDrawActivity and is 0
			// when that extra is absent.
			intent.putExtra("beanNum", activity.intent.getIntExtra("beanNum",0));
			intent.setClass(activity, PasswordActivity.class);
			activity.startActivityForResult(intent, 10003);
		}
	}

}
