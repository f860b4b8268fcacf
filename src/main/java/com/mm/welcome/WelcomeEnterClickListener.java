/*
 * Click handler for the welcome screen's enter button; it opens login or register and finishes the
 * welcome screen, so the back button does not return to it.
 */
package com.mm.welcome;

import android.content.Intent;
import android.view.View;

import com.mm.login.LoginOrRegisterActivity;

class WelcomeEnterClickListener implements View.OnClickListener{
    final WelcomeActivity activity;
    
    WelcomeEnterClickListener(WelcomeActivity act){
    	this.activity = act;
    }
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginOrRegisterActivity.class));
		activity.finish();
	}
}
