/*
 * Shows the help page. The action-bar cancel button is given the advice title text and a listener
 * but is hidden. Sex 0 applies the male action-bar style, and any other sex colors that button
 * with the female color. The back and cancel buttons each get their own listener.
 */
package com.mm.more.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class HelpActivity extends MyActivity{

	private TextView titleView;
	private ImageButton backButton;
	
	private TextView cancelButton;
	
	private View rootView;
	
	private void initViews(){
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		titleView = (TextView)findViewById(R.id.actionbar_title);
		cancelButton = (TextView)findViewById(R.id.actionbar_cancel);
		
		titleView.setText(getString(R.string.help));
		cancelButton.setText(getString(R.string.more_fragment_setting_advice_title));
		// Hidden at once, so its listener only fires if something makes the button visible again.
		cancelButton.setVisibility(View.GONE);
		
		//Sets the style of action bar.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
		}
		//Female style
		else{
			cancelButton.setTextColor(getResources().getColor(R.color.female_color));
		}

		backButton.setOnClickListener(new HelpBackClickListener(this));
		cancelButton.setOnClickListener(new HelpAdviceClickListener(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.more_fragment_setting_help, null);
        setContentView(rootView);
        initViews();
    }
}
