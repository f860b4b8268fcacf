/*
 * Handles clicks on the phone-entry screen. The next button checks the number with the same length
 * test and pattern as the login screen, then requests an SMS code. The terms hint opens
 * TermsActivity, and back finishes.
 */
package com.mm.login;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.more.setting.TermsActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PhoneRegisterClickListener implements View.OnClickListener {
	final PhoneRegisterActivity activity;
	
	PhoneRegisterClickListener (PhoneRegisterActivity activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		Pattern pattern = null;
		Matcher matcher = null;
		switch (v.getId()) {
		case R.id.phone_register_btn:
			// null is checked first; otherwise the text plus "" must be exactly 11 characters.
			if (null == activity.phoneEdit.getText() || (activity.phoneEdit.getText() + "").length() != 11) {
				Toast.makeText(activity, "手机号码格式填写错误，请重新输入", Toast.LENGTH_SHORT).show();
			}else{
				pattern = Pattern.compile("^1[3|5|7|8|][0-9]{9}$");
				matcher = pattern.matcher(activity.phoneEdit.getText() + "");
				boolean isMobile = matcher.matches();
				if (isMobile) {
					// Stays unclickable until SendSmsCodeCallback makes it clickable again on
					// failure or after success, which blocks duplicate code requests.
					activity.nextButton.setClickable(false);
					activity.requestSmsCode();
				} else {
					Toast.makeText(activity, "手机号码格式填写错误，请重新输入",Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.phone_register_hint2:
			Intent register = new Intent(activity, TermsActivity.class);
			activity.startActivity(register);
			break;

		case R.id.actionbar_back:
			activity.finish();
			break;

		default:
			break;
		}

	}
}
