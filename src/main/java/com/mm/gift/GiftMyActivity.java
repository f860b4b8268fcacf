/*
 * Shows the signed-in user's own gifts in two tabs, gifts received and fans, using a
 * FragmentTabHost whose current tab is set from a RadioGroup through GiftMyTabChangeListener.
 * onCreate sets a layout by the user's sex before initViews looks up views in it.
 */
package com.mm.gift;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.mianmian.R;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;

/**
 * 我的礼物（收到的礼物和粉丝两个标签页）
 * 
 *
 */
public class GiftMyActivity extends MyFragmentActivity{
	
	FragmentTabHost tabHost;
	
	private RadioGroup radioGroup;
	
	private ImageButton backButton;
	
	/**
	 * Index 0 is the received-gifts tab and 1 the fans tab; each tab's tag and indicator are just
	 * its index as text.
	 */
	private final Class[] tabFragments = new Class[]{GiftMyReceiveFragment.class, GiftMyFansFragment.class};
	
	private void initViews() {
		
		GiftMyClickListener clickListener = new GiftMyClickListener(this);
		
		backButton = (ImageButton) findViewById(R.id.gift_my_actionbar_back_btn);
		backButton.setOnClickListener(clickListener);
		
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		
		// setup() must come before addTab(); the tab fragments appear in gift_my_frame.
		tabHost.setup(this, getSupportFragmentManager(),R.id.gift_my_frame);
		for (int i=0; i<tabFragments.length; ++i) {
			TabHost.TabSpec spec = tabHost.newTabSpec(i+"").setIndicator(i+"");
			tabHost.addTab(spec, tabFragments[i], null);
		}
		
		radioGroup = (RadioGroup) findViewById(R.id.gift_my_rg);
		radioGroup.setOnCheckedChangeListener(new GiftMyTabChangeListener(this));
		
		// Starts on the received-gifts tab.
		tabHost.setCurrentTab(0);
		
	}
	
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A sex of 0 selects gift_my_male and any other value gift_my_female.
		if (SharedState.userModel.getSex() == 0) {
			setContentView(R.layout.gift_my_male);
		}else{
			setContentView(R.layout.gift_my_female);
		}
		
		initViews();
	}
}
