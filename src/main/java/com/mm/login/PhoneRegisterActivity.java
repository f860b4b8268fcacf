/*
 * First step of the phone flows: the user enters a number and requests an SMS code. The pw_mode
 * extra (register, forget_pw, add_key, modify_key) chooses the title, whether the register hint
 * shows, and the tp value that requestSmsCode sends. PhoneRegisterClickListener handles the back,
 * agreement and next clicks, and SendSmsCodeCallback receives the SMS reply. A child screen that
 * returns result 10001 also closes this one.
 */
package com.mm.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class PhoneRegisterActivity extends MyActivity{

	private View rootView;
	private ImageButton backButton;
	private TextView titleView;
	private TextView agreementView;
	
	EditText phoneEdit;
	Button nextButton;
	
	private LinearLayout hintLayout;
	
	LoadingDialog progressDialog;
	/**
	 * Empty by default, so an unknown or missing mode matches none of the branches below.
	 */
	String pwMode = "";
	
	String logTag = "PhoneRegisterActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = View.inflate(this, R.layout.login_phone_register, null);
		setContentView(rootView);
		
		initViews();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked. SeccodeActivity returns 10001 before it finishes, so
		// the whole chain closes back to the screen that opened this one.
		if (resultCode == 10001){
			finish();
		}
	}

	private void initViews(){
		progressDialog = new LoadingDialog(this);
		
		if (getIntent() != null){
			if (getIntent().hasExtra("pw_mode")){
				pwMode = getIntent().getStringExtra("pw_mode");
			}
		}
		
		hintLayout = (LinearLayout)findViewById(R.id.phone_register_hint_layout);
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setTextColor(getResources().getColor(R.color.text_color));
		
		// Each known mode sets its own title, and only register makes hintLayout visible; an empty
		// or unknown mode keeps the layout's defaults.
		if (pwMode.equals("forget_pw")) {
			titleView.setText(getString(R.string.phone_register_edit_title2));
		} else if (pwMode.equals("register")){
			titleView.setText(getString(R.string.phone_register_edit_title));
			hintLayout.setVisibility(View.VISIBLE);
		}else if (pwMode.equals("add_key")){
			titleView.setText(getString(R.string.phone_register_edit_title3));
		} else if (pwMode.equals("modify_key")){
			titleView.setText(getString(R.string.phone_register_edit_title4));
		}
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backButton.setImageResource(R.drawable.actionbar_back_white);
		
		phoneEdit = (EditText)findViewById(R.id.phone_register_edit);
		agreementView = (TextView)findViewById(R.id.phone_register_hint2);
		nextButton = (Button)findViewById(R.id.phone_register_btn);
		
		// The HTML u tag turns into an underline span on the agreement text.
		agreementView.setText(Html.fromHtml("<u>服务条款</u>"));
		
		PhoneRegisterClickListener listener = new PhoneRegisterClickListener(this);
		backButton.setOnClickListener(listener);
		agreementView.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
	}
	
	final void requestSmsCode(){
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// The raw field text is sent with no format check here.
		params.put("pn", phoneEdit.getText().toString());
		
		// Modes map to tp values 1 to 4; only modify_key also sends the uid, and an unknown mode
		// sends no tp at all.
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
		
		WebRequests.post(ApiEndpoints.registerSendSms, params, new SendSmsCodeCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the button clickable again each time the screen returns to the foreground.
		nextButton.setClickable(true);
	}
	
	
}
