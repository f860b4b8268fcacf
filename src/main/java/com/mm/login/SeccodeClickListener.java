/*
 * Routes clicks on SeccodeActivity's back, resend and confirm buttons by view id. Resend requests
 * a new code, restarts the countdown at 60 and disables the resend button until
 * SeccodeCountdownHandler re-enables it. Confirm submits the code only when it is exactly four
 * characters long.
 */
package com.mm.login;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.mianmian.R;

class SeccodeClickListener implements OnClickListener {
	final SeccodeActivity activity;

	SeccodeClickListener(SeccodeActivity a){
		this.activity=a;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.login_seccode_resend:
			activity.resendCode();
			// The count is reset before startCountdown and before the hint below, so both start
			// from 60 and the hint first reads 重发（60s）.
			activity.countdown = 60;
			activity.startCountdown();
			activity.resendButton.setHint("重发（"+activity.countdown+"s）");
			activity.resendButton.setText("");
			activity.resendButton.setClickable(false);
			activity.resendButton.setBackgroundResource(R.drawable.corner_phone_register_country_code_bg);
			break;
		case R.id.login_seccode_btn:
			// The text is turned into a String by concatenation. For example, "123" or "12345"
			// shows the format-error toast, while "1234" disables confirm and submits;
			// SeccodeVerifyResponseHandler makes confirm clickable again when the reply arrives.
			if((activity.codeEdit.getText()==null)||((""+activity.codeEdit.getText()).length()!=4)){
				Toast.makeText(activity, "验证码格式填写错误，请重新输入", Toast.LENGTH_SHORT).show();
			}else{
				activity.confirmButton.setClickable(false);
				activity.submitCode();
			}
			break;

		}

	}
}
