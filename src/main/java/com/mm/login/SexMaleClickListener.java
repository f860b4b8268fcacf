/*
 * Handles the male choice: it records sex 0, which MainActivity later uses to pick its male
 * layout, then registers if the intent has "phone_number" and otherwise submits the open-id
 * profile.
 */
package com.mm.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.mm.utils.SharedState;

class SexMaleClickListener implements OnClickListener{
	final SexSelectActivity activity;
	SexMaleClickListener(SexSelectActivity a){
		this.activity=a;
	}

	@Override
	public void onClick(View v) {
		SharedState.userModel.setSex(0);
		if(activity.intent.hasExtra("phone_number")){
			activity.submitRegistration();
		}else{
			activity.submitOpenIdProfile();
		}
	}
}
