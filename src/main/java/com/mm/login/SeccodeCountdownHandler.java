/*
 * Updates SeccodeActivity's resend button for messages posted by SeccodeCountdownTask. Message 1
 * decrements the countdown and shows it in the hint; message 2 makes the button clickable again
 * with its active background.
 */
package com.mm.login;

import android.os.Handler;
import android.os.Message;

import com.mianmian.R;

class SeccodeCountdownHandler extends Handler {
	final SeccodeActivity activity;
	SeccodeCountdownHandler(SeccodeActivity a){
		this.activity=a;
	}
	@Override
	public void  handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The decrement happens here, not in the timer task, which only reads the count.
			activity.countdown--;
			activity.resendButton.setHint("重发（"+activity.countdown+"s）");
			break;
		case 2:
			activity.resendButton.setClickable(true);
			activity.resendButton.setText("重发（0s）");
			activity.resendButton.setBackgroundResource(R.drawable.corner_cirlce_solid_frame_female);
			break;
		}
	}
}
