/*
 * Adapts QqLoginListener2 for LoginModeActivity, keeping an activity reference; its success hook
 * has an empty body.
 */
package com.mm.login;

class QqLoginListener extends QqLoginListener2{
	
	final LoginModeActivity loginModeActivity;
	
	QqLoginListener(LoginModeActivity acti, LoginModeActivity act){
		super(acti);
		loginModeActivity = act;
	}
	
	@Override
	protected void handleLoginSuccess(Object response) {
	}

}
