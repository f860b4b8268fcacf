/*
 * Verifies the SMS code for the phone_number and pw_mode passed in. On open it shows a 60-second
 * hint on the resend button, disables that button and starts a countdown. The countdown runs in
 * SeccodeCountdownTask on a Timer and reaches the UI through the SeccodeCountdownHandler in
 * handler. submitCode posts the entered code to registerCheckSms. resendCode asks registerSendSms
 * again with the same per-mode tp mapping as PhoneRegisterActivity. A child result of 10001 is
 * passed back up before this screen finishes.
 */
package com.mm.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.Timer;
import java.util.TimerTask;

public class SeccodeActivity extends MyActivity{

	private View rootView;
	private ImageButton backButton;
	private TextView titleView;
	
	Button confirmButton;
	Button resendButton;
	EditText codeEdit;
	/**
	 * The running countdown task; startCountdown replaces it and onDestroy cancels it.
	 */
	TimerTask countdownTask;
	LoadingDialog progressDialog;
	
	private final int COUNTDOWN_SECONDS = 60;
	
	/**
	 * Starts at COUNTDOWN_SECONDS (60) and is package-private, so the countdown helpers built with
	 * this activity can reach it.
	 */
	int countdown = COUNTDOWN_SECONDS;
	String phoneNumber = "";
	
	String pwMode = "";
	
	String logTag = "SeccodeActivity";
	
	/**
	 * The handler is built at field initialisation, so it exists before onCreate runs.
	 */
	@SuppressLint("HandlerLeak") 
	Handler handler = new SeccodeCountdownHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = View.inflate(this, R.layout.login_seccode, null);
		setContentView(rootView);
		
		initViews();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing 10001 on lets PhoneRegisterActivity, which finishes on that code, close as well.
		if (resultCode == 10001){
			setResult(10001);
			finish();
		}
	}

	private void initViews(){
		progressDialog = new LoadingDialog(this);
		
		if (getIntent() != null){
			if (getIntent().hasExtra("phone_number")){
				phoneNumber = getIntent().getStringExtra("phone_number");
			}
			if (getIntent().hasExtra("pw_mode")){
				pwMode = getIntent().getStringExtra("pw_mode");
			}
		}
		
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setTextColor(getResources().getColor(R.color.text_color));
		titleView.setText(getString(R.string.login_seccode_title));
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backButton.setImageResource(R.drawable.actionbar_back_white);
		
		confirmButton = (Button)findViewById(R.id.login_seccode_btn);
		resendButton = (Button)findViewById(R.id.login_seccode_resend);
		codeEdit = (EditText)findViewById(R.id.login_seccode_et);
		
		SeccodeClickListener listener = new SeccodeClickListener(this);
		backButton.setOnClickListener(listener);
		confirmButton.setOnClickListener(listener);
		resendButton.setOnClickListener(listener);
		
		TextView hintView = (TextView)findViewById(R.id.login_seccode_hint);
		SpannableStringBuilder builder = new SpannableStringBuilder(hintView.getText().toString());
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.female_color));
		// Colours only the character at index 3 (end 4 is exclusive); the hint needs at least 4
		// characters.
		builder.setSpan(span, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintView.setText(builder);
		// With countdown at 60 the hint reads 重发（60s）.
		resendButton.setHint("重发（" + countdown + "s）");
		startCountdown();
		// Resend starts disabled while the first countdown runs.
		resendButton.setClickable(false);
		
	}
	
	/**
	 * Start Timer
	 * 开始倒计时
	 */
	final void startCountdown(){
		// Cancelling the previous task keeps two tasks from ticking at once after a resend.
		if (countdownTask != null){
			countdownTask.cancel();
		}
		countdownTask = new SeccodeCountdownTask(this);
		// true makes the timer thread a daemon; the task first runs after 1000 ms and then every
		// 1000 ms.
		Timer timer = new Timer(true);
		timer.schedule(countdownTask, 1000, 1000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// initViews always assigns countdownTask, so it is non-null here.
		countdownTask.cancel();
	}

	
	/**
	 * Verify sms code
	 * 提交验证码
	 */
	final void submitCode(){
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("pn", phoneNumber);
		// Appending "" turns the Editable into a String.
		params.put("vcd", codeEdit.getText() + "");
		
		WebRequests.post(ApiEndpoints.registerCheckSms, params, new SeccodeVerifyResponseHandler(this));
	}

	/**
	 * Request sms code again
	 * 重发验证码
	 */
	final void resendCode(){
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("pn", phoneNumber);
		// Same mode-to-tp mapping as requestSmsCode in PhoneRegisterActivity, including the uid
		// for modify_key.
		if (pwMode.equals("register")){
			params.put("tp", "1");
		}else if (pwMode.equals("forget_pw")){
			params.put("tp", "2");
		}else if (pwMode.equals("add_key")){
			params.put("tp", "3");
		}else if (pwMode.equals("modify_key")){
			params.put("uid", SharedState.userModel.getUid());
			params.put("tp", "4");
		}
		
		WebRequests.post(ApiEndpoints.registerSendSms, params, new ResendSeccodeResponseHandler(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Makes confirm clickable again whenever the screen returns to the foreground.
		confirmButton.setClickable(true);
	}
	
}
