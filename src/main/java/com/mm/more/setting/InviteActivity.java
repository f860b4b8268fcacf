package com.mm.more.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class InviteActivity extends MyActivity{

	private ImageButton backButton;//Actionbar Back button.
	private TextView titleView;//Actionbar title.
	private Button qqButton;//QQ share.
	private Button weixinButton;//WeChat share
	
	private String TAG = "InviteActivity";
	private View rootView;
	
	/**
	 * Gets reference to views in the xml.
	 */
	private void initViews(){
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_setting_invite));
		
		//Sets the style of the actionbar.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
		}


		qqButton = (Button)findViewById(R.id.more_fragment_setting_invite_qq);
		weixinButton = (Button)findViewById(R.id.more_fragment_setting_invite_weixin);

		//The QQ button stays visible only when defaultGender is 2.
		if(AppHelper.defaultGender != 2){
			// INVISIBLE rather than GONE, so the QQ button keeps its layout space while taking no
			// clicks.
			qqButton.setVisibility(View.INVISIBLE);
		}

		//Sets click listener for the views.
		InviteClickListener listener = new InviteClickListener(this);
		backButton.setOnClickListener(listener);
		qqButton.setOnClickListener(listener);
		weixinButton.setOnClickListener(listener);

	}

	/*
	 * Passes the activity result on to the QQ share callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
     	// Results are forwarded only when AppHelper.tencentAuth exists, and every request code is
     	// passed to it unchanged.
     	if(AppHelper.tencentAuth != null){
     		AppHelper.tencentAuth.onActivityResult(requestCode, resultCode, intent);
     	}

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.more_fragment_setting_invite, null);
        setContentView(rootView);
        initViews();
    }
}
