/*
 * Click handler for PasswordActivity's back button and submit button. On submit it checks that the
 * entered password is non-empty and 6 to 18 characters long, then disables the button and
 * dispatches on activity.type. Type "3" fills the SuperGiftInfo from the intent and calls
 * submitAddress. Types "0", "1" and "2" call submitBeanGift with the intent's withdrawal extras
 * and the type as an int.
 */
package com.mm.more.account;

import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.bill.SuperGiftInfo;

class PasswordSubmitListener implements View.OnClickListener {

	final PasswordActivity activity;
	
	PasswordSubmitListener(PasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.more_fragment_account_bean_gift_pw_btn:
			// Concatenating with "" turns the Editable into a String. An empty box fails this
			// check, and a length such as 5 or 19 fails the next one.
			if (activity.passwordInput.getText() == null 
			|| ("" + activity.passwordInput.getText()).equals("")) { 
				Toast.makeText(activity, "密钥不能为空", Toast.LENGTH_SHORT).show();
			} 
			else if (activity.passwordInput.length() < 6 
			|| activity.passwordInput.length() > 18) {
				Toast.makeText(activity, "密钥需是6-18位的字母是或数字，请重新输入。", Toast.LENGTH_SHORT).show();
			} 
			else {
				// Nothing in this listener makes the button clickable again. A type outside "0" to
				// "3" disables it without sending anything.
				activity.submitButton.setClickable(false);
				// type must be non-null, because equals is called on it.
				if (activity.type.equals("3")) {
					activity.orderData = (SuperGiftInfo) activity.intent.getSerializableExtra("superGiftInfo");
					activity.orderData.setPassword("" + activity.passwordInput.getText());
					activity.submitAddress();
				} 
				else if (activity.type.equals("0")) {
					String account = activity.intent.getStringExtra("account");
					String phone = activity.intent.getStringExtra("phone");
					String name = activity.intent.getStringExtra("name");
					int beanNum = activity.intent.getIntExtra("beanNum", 0);
					activity.submitBeanGift(phone, "" + activity.passwordInput.getText(), 
							account, name, beanNum, 0, null, null);
				} 
				else if (activity.type.equals("1")) {
					String account = activity.intent.getStringExtra("account");
					String phone = activity.intent.getStringExtra("phone");
					String name = activity.intent.getStringExtra("name");
					int beanNum = activity.intent.getIntExtra("beanNum", 0);
					activity.submitBeanGift(phone, "" + activity.passwordInput.getText(), 
							account, name, beanNum, 1, null, null);
				} 
				else if (activity.type.equals("2")) {
					String account = activity.intent.getStringExtra("account");
					String phone = activity.intent.getStringExtra("phone");
					String name = activity.intent.getStringExtra("name");
					String bank = activity.intent.getStringExtra("bank");
					String area = activity.intent.getStringExtra("area");
					int beanNum = activity.intent.getIntExtra("beanNum", 0);
					activity.submitBeanGift(phone, "" + activity.passwordInput.getText(), 
							account, name, beanNum, 2, bank, area);
				}
			}
			break;
		}
	}

}
