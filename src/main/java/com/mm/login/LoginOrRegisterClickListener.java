/*
 * Routes the two entry buttons. Login opens LoginModeActivity, and register opens
 * PhoneRegisterActivity with pw_mode "register". Clicks from any other id are ignored.
 */
package com.mm.login;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class LoginOrRegisterClickListener implements View.OnClickListener {
	final LoginOrRegisterActivity activity;
	
	LoginOrRegisterClickListener (LoginOrRegisterActivity activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_or_register_login:
			Intent login = new Intent(activity, LoginModeActivity.class);
			activity.startActivity(login);
			break;
		case R.id.login_or_register_register:
			Intent register = new Intent(activity, PhoneRegisterActivity.class);
			// This uses the same screen and extra key as the forget-password link, which passes
			// "forget_pw" instead.
			register.putExtra("pw_mode", "register");
			activity.startActivity(register);
			break;

		default:
			break;
		}

	}
}
