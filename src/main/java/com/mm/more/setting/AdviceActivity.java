package com.mm.more.setting;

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

public class AdviceActivity extends MyActivity{
	//Actionbar title.
	private TextView titleView;
	//Actionbar back button.
	private ImageButton backButton;
	//Shows the number of words the user can post.
	TextView restNumView;
	//Advice submit button.
	private Button submitButton;
	//Hint text below the advice edit.
	private TextView hintView;
	//Advice content text edit.
	EditText contentEdit;
	
	String TAG = "AdviceActivity";
	
	//Max number of advice content.
	int maxLength = 250;

	private View rootView;

	LoadingDialog loadingDialog;
	
	/**
	 * Gets the reference of the view in the xml
	 */
	private void initViews(){
		// loadingDialog is created here, so submitAdvice works only after initViews has run.
		loadingDialog = new LoadingDialog(this);
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		titleView = (TextView)findViewById(R.id.actionbar_title);
		
		//Sets the actionbar title.
		titleView.setText(getString(R.string.more_fragment_setting_advice_title));
		
		// Its hint is built from maxLength, so it starts as "250/250"; a hint shows only while the
		// view has no text of its own.
		restNumView = (TextView)findViewById(R.id.more_fragment_setting_advice_rest_num);
		contentEdit = (EditText)findViewById(R.id.more_fragment_setting_advice_et);
		submitButton = (Button)findViewById(R.id.more_fragment_setting_advice_btn);
		hintView = (TextView)findViewById(R.id.more_fragment_setting_advice_hint);
		
		//Sets the style of actionbar.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
		}

		//Sets listeners.
		backButton.setOnClickListener(new AdviceBackListener(this));
		
		//Shows the number of max words the user can post.
		restNumView.setHint(new StringBuilder().append(maxLength).append("/").append(maxLength).toString());
		//Highlights part of the hint text.
		SpannableStringBuilder style = new SpannableStringBuilder(hintView.getText().toString());  
		// Colors characters 50 to 58 of the hint, since the end index is exclusive. The hint text
		// must be at least 59 characters long, or setSpan throws IndexOutOfBoundsException.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple)), 50, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintView.setText(style);
		
		//Sets listeners.
		submitButton.setOnClickListener(new AdviceSubmitListener(this));
		contentEdit.addTextChangedListener(new AdviceTextWatcher(this));
	}
	
	/**
	 * Shows the loading dialog and posts the content as-is under "ct". Nothing in this class hides
	 * the dialog again; the reply goes to AdviceSubmitHandler.
	 */
	final void submitAdvice(String content){
		
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		
		RequestParams params = new RequestParams(); 
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");	
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUid());
		params.put("ct", content);

		WebRequests.post(ApiEndpoints.advice, params, new AdviceSubmitHandler(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this,R.layout.more_fragment_setting_advice, null);
		setContentView(rootView);
		initViews();
	}
}
