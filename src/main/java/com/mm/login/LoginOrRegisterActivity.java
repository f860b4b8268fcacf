/*
 * Entry screen with a login and a register button, both wired to one LoginOrRegisterClickListener
 * that acts on the click.
 */
package com.mm.login;

import android.os.Bundle;
import android.widget.Button;

import com.mianmian.R;
import com.mm.utils.MyActivity;

public class LoginOrRegisterActivity extends MyActivity{

	private Button loginButton;
	private Button registerButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or the findViewById calls below return null.
		setContentView(R.layout.login_or_register);
		
		LoginOrRegisterClickListener clickListener = new LoginOrRegisterClickListener(this);
		loginButton = (Button)findViewById(R.id.login_or_register_login);
		registerButton = (Button)findViewById(R.id.login_or_register_register);
		
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
	}

	
}
