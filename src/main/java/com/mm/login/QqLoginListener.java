package com.mm.login;

class QqLoginListener extends BaseUiListener{
	
	final LoginModeActivity loginModeActivity;
	
	QqLoginListener(LoginModeActivity acti, LoginModeActivity act){
		super(acti);
		loginModeActivity = act;
	}
	
	@Override
	protected void doComplete(Object response) {
	}

}
