/*
 * Lets the user enter a password and its confirmation for a phone number, using the phone_number
 * and pw_mode extras. pw_mode picks the action bar title, and PasswordClickListener drives the
 * submits. submitPassword posts the phone and password to modifyLoginPw. submitAddKey and
 * submitModifyKey post the uid from SharedState, the phone and the entered text as key to addKey
 * or modifyKey. Each submit shows the shared dialog before posting and leaves the reply to its own
 * callback.
 */
package com.mm.login;

import android.os.Bundle;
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

public class PasswordActivity extends MyActivity{

	private View rootView;
	private ImageButton backButton;
	private TextView titleView;
	private Button confirmButton;
	
	EditText passwordEdit;
	EditText confirmEdit;
	/**
	 * Defaults to empty so that an absent extra still leaves a non-null string for the requests
	 * and the equals checks.
	 */
	String phoneNumber = "";
	String pwMode = "";
	
	String logTag = "PasswordActivity";
	LoadingDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = View.inflate(this, R.layout.login_pw, null);
		setContentView(rootView);
		
		initViews();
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
		
		//set action bar title
		if (pwMode.equals("register") || pwMode.equals("forget_pw")){
			titleView.setText(getString(R.string.login_pw_title));
		}else {
			titleView.setText(getString(R.string.more_fragment_setting_pw));
		}
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backButton.setImageResource(R.drawable.actionbar_back_white);
		
		confirmButton = (Button)findViewById(R.id.login_pw_btn);
		
		// One listener handles both the back and the confirm button.
		PasswordClickListener listener = new PasswordClickListener(this);
		backButton.setOnClickListener(listener);
		confirmButton.setOnClickListener(listener);
		
		passwordEdit = (EditText)findViewById(R.id.login_pw_edit1);
		confirmEdit = (EditText)findViewById(R.id.login_pw_edit2);
		
		TextView hintView = (TextView)findViewById(R.id.login_pw_hint);
		SpannableStringBuilder builder = new SpannableStringBuilder(hintView.getText().toString());
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.female_color));
		// Colours the characters at indices 3 to 6 (end 7 is exclusive, so four characters); the
		// hint text must have at least 7 characters or setSpan throws.
		builder.setSpan(span, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintView.setText(builder);
	}

	/**
	 * Submit the password for the phone number
	 */
	final void submitPassword(){
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("pn", phoneNumber);
		// Only passwordEdit is sent; confirmEdit is not read in this method.
		params.put("pd", passwordEdit.getText().toString());
		
		WebRequests.post(ApiEndpoints.modifyLoginPw, params, new ChangePhonePasswordCallback(this));
	}
	
	/**
	 * Add the user's key
	 */
	final void submitAddKey(){
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// Reads the uid from SharedState.userModel, so a user model must already be loaded.
		params.put("uid", SharedState.userModel.getUid());
		params.put("pn", phoneNumber);
		// The entered text travels under the parameter name key here, not pd as in submitPassword.
		params.put("key", passwordEdit.getText().toString());
		
		WebRequests.post(ApiEndpoints.addKey, params, new AddKeyCallback(this));
	}
	
	/**
	 * Modify the user's key
	 */
	final void submitModifyKey(){
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUid());
		params.put("pn", phoneNumber);
		params.put("key", passwordEdit.getText().toString());
		
		WebRequests.post(ApiEndpoints.modifyKey, params, new ModifyKeyCallback(this));
	}
}
