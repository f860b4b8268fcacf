/*
 * Shows the settings "about" page: onCreate inflates the layout into rootView, sets it as the
 * content and only then calls initViews, which looks up the views, sets the title, applies the
 * male action-bar style when the stored user's sex is 0, and hands one shared AboutClickListener
 * to the back button and both text views.
 */
package com.mm.more.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class AboutActivity extends MyActivity{

	private TextView titleView;//Actionbar title
	private ImageButton backButton;//Actionbar back button
	
	private TextView welcomeLayout;
	private TextView versionState;
	
	private View rootView;
	
	/**
	 * Gets the reference of the views in the xml.
	 */
	private void initViews(){

		welcomeLayout = (TextView)findViewById(R.id.more_fragment_setting_about_welcome_layout);
		versionState = (TextView)findViewById(R.id.more_fragment_setting_about_version_state);
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		titleView = (TextView)findViewById(R.id.actionbar_title);
		
		titleView.setText(getString(R.string.more_fragment_setting_about));
		
		//Sets the style of action bar.
		if (SharedState.userModel.getSex() == 0) {
			// Needs rootView to be set already, so initViews must run after the inflate in
			// onCreate.
			setActionbarMaleStyle(rootView);
		}
		
		//Instantiates the listener class.
		AboutClickListener listener = new AboutClickListener(this);

		//Sets listeners.
		backButton.setOnClickListener(listener);
		// A single listener instance serves all three views, so it has to tell them apart by the
		// clicked view.
		welcomeLayout.setOnClickListener(listener);
		versionState.setOnClickListener(listener);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.more_fragment_setting_about, null);
        setContentView(rootView);
        initViews();
    }
}
