package com.mm.more.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

/**
 * Lets the user set a first password or change an existing one. Both layouts are found in
 * initViews, but their inner views only in initFirstViews or initNofirstViews.
 */
public class PasswordActivity extends MyActivity{

	private TextView titleView;
	private ImageView backButton;
	//Layout for the user without setting the original password.
	RelativeLayout firstLayout;
	/*The layout that will be show when the user has already set the password, 
	 *it will let user input new password.
	 */
	RelativeLayout nofirstLayout;
	//Edit for the user to input the original password.
	EditText firstPwEdit;
	//Submit button for the user to submit the original password.
	private Button firstSubmitButton;
	//Edit for the old password.
	EditText oldPwEdit;
	//Edit for the password to change.
	EditText newPwEdit;
	//Edit for confirm new password.
	EditText confirmPwEdit;
	//Submit button for the changed password.
	private Button nofirstSubmitButton;
	//Progressbar for setting load.
	ProgressBar progressBar;
	//If there is any error on loading, the text below will be shown.
	TextView loadFailView;
	
	private View rootView;
	
	LoadingDialog loadingDialog;
	
	private PasswordSubmitClickListener clickListener;
	
	String TAG = "PasswordActivity";
	
	//get view's reference
	private void initViews(){
		titleView = (TextView)findViewById(R.id.actionbar_title);
		backButton = (ImageView)findViewById(R.id.actionbar_back);
		
		firstLayout = (RelativeLayout)findViewById(R.id.more_fragment_account_bean_gift_pw_first_layout);
		nofirstLayout = (RelativeLayout)findViewById(R.id.more_fragment_account_bean_gift_pw_nofirst_layout);
		progressBar = (ProgressBar)findViewById(R.id.more_fragment_account_bean_gift_pw_progress);
		loadFailView = (TextView)findViewById(R.id.more_fragment_account_bean_gift_pw_load_fail);
		// Tapping the load failure text goes to PasswordToggleClickListener.
		loadFailView.setOnClickListener(new PasswordToggleClickListener(this));
		
		//Sets the style of action bar.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
		}

		// initFirstViews and initNofirstViews attach this listener to their submit buttons, so it
		// must exist before either of them runs.
		clickListener = new PasswordSubmitClickListener(this);
		
		titleView.setText(getString(R.string.more_fragment_account_bean_gift_pw_title));	
		backButton.setOnClickListener(clickListener);
		
		// This request starts before loadingDialog exists, because onCreate creates the dialog
		// only after initViews returns.
		loadPasswordState();
	}
	
	//Submits the password; key1 is only sent when it isn't empty.
	final void submitPassword(String key1, String key2){
		
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		
		RequestParams params = new RequestParams(); 
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");	
		params.put("tt","1");

		// Here the user id goes under "uid1", while loadPasswordState sends it under "uid".
		params.put("uid1", SharedState.userModel.getUid());

		params.put("key2", key2);
		// key1 must not be null, or equals throws NullPointerException.
		if(!key1.equals("")){
			params.put("key1", key1);
		}
		
		WebRequests.post(ApiEndpoints.changePw, params, new AddKeyResponseHandler(this));
	}
	
	/**
	 * Gets the views of the layout for setting a first password.
	 * */
	final void initFirstViews(){
		firstPwEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_pw_first_et);
		firstSubmitButton = (Button)findViewById(R.id.more_fragment_account_bean_gift_pw_first_btn);
		firstSubmitButton.setOnClickListener(clickListener);
	}
	/**
	 * Gets the views of the layout for resetting the password.
	 * */
	final void initNofirstViews(){
		oldPwEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_pw_nofirst_et1);
		newPwEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_pw_nofirst_et2);
		confirmPwEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_pw_nofirst_et3);
		nofirstSubmitButton = (Button)findViewById(R.id.more_fragment_account_bean_gift_pw_nofirst_btn);
		nofirstSubmitButton.setOnClickListener(clickListener);
	}
	//Asks the server whether the user has already set a password.
	final void loadPasswordState(){
		// No loading dialog is shown for this request; the reply goes to QueryKeyResponseHandler.
		RequestParams params = new RequestParams(); 
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");	
		params.put("tt","1");
		params.put("uid", SharedState.userModel.getUid());

		WebRequests.post(ApiEndpoints.getHasPw, params, new QueryKeyResponseHandler(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	rootView = View.inflate(this,R.layout.more_fragment_account_bean_gift_pw, null);
        setContentView(rootView);
        
        //get reference to the view
        initViews();
        // submitPassword shows this dialog, so it must not run before onCreate finishes.
        loadingDialog = new LoadingDialog(this);
    }
}
