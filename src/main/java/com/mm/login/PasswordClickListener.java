/*
 * Handles the back and confirm buttons on the password screen. Confirm checks that the two fields
 * match and that the length is in range, then branches on activity.pwMode. register passes the
 * phone number and password on to SexSelectActivity. forget_pw, add_key and modify_key call the
 * matching submit method on the activity.
 */
package com.mm.login;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.AppHelper;

class PasswordClickListener implements View.OnClickListener {
	final PasswordActivity activity;
	
	PasswordClickListener (PasswordActivity activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;

		case R.id.login_pw_btn:
			// Equality is checked before length, so a mismatch gets its own message even when both
			// entries are too short.
			if (!activity.passwordEdit.getText().toString().equals(activity.confirmEdit.getText().toString())) {
				Toast.makeText(activity, "密码输入不一致，请重新输入!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (activity.passwordEdit.getText() == null || activity.passwordEdit.length() < 6 || activity.passwordEdit.length() > 20) {
				Toast.makeText(activity, "密码必须是6-18位的字母或数字", Toast.LENGTH_SHORT).show();
				return;
			}
			// pwMode is dereferenced here, so it must be set before this click; any mode other
			// than the four listed does nothing.
			if (activity.pwMode.equals("register")) {
				Intent intent = new Intent(activity, SexSelectActivity.class);
				intent.putExtra("phone_number", activity.phoneNumber);
				intent.putExtra("password", activity.confirmEdit.getText().toString());
				activity.startActivity(intent);
				AppHelper.defaultGender = 3;
			}else if(activity.pwMode.equals("forget_pw")){//使用手机号码登陆的用户修改密码
				activity.submitPassword();
			}else if(activity.pwMode.equals("add_key")){//添加密钥
				activity.submitAddKey();
			}else if(activity.pwMode.equals("modify_key")){//修改密钥
				activity.submitModifyKey();
			}
			break;

		default:
			break;
		}

	}
}
