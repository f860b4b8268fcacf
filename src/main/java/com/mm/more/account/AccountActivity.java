/*
 * Shows the account screen as two tabs, VipFragment and BeanFragment, hosted by a FragmentTabHost
 * in the more_fragment_account_frame container and paired with a RadioGroup that has an
 * AccountTabSwitchListener. onCreate picks the layout by the user's sex before initViews() looks
 * up the views. The action bar's back and bill buttons share one AccountActionBarClickListener.
 */
package com.mm.more.account;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;

public class AccountActivity extends MyFragmentActivity{

	FragmentTabHost tabHost;
	private TextView billButton;
	private ImageButton backButton;
	private RadioGroup radioGroup;
	
	/**
	 * Array order sets the tabs: tab i gets its index as both tag and indicator text, so tag "0"
	 * is VipFragment and "1" is BeanFragment.
	 */
	@SuppressWarnings("rawtypes")
	private final Class[] tabClasses = {
			VipFragment.class,
			BeanFragment.class
	};

	
	@SuppressWarnings("unchecked")
	private void initViews(){
		AccountActionBarClickListener accountActionBarClickListener = new AccountActionBarClickListener(this);
		billButton = (TextView)findViewById(R.id.more_fragment_account_actionbar_bill);
		backButton = (ImageButton)findViewById(R.id.more_fragment_account_actionbar_back_btn);
		backButton.setOnClickListener(accountActionBarClickListener);
		billButton.setOnClickListener(accountActionBarClickListener);
		
		//create tabhost
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup has to run before addTab, because it gives the host the fragment manager and
		// container id that the tab fragments are placed into.
		tabHost.setup(this, getSupportFragmentManager(), R.id.more_fragment_account_frame);
		for(int index=0;index<tabClasses.length;index++){
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(index + "").setIndicator(index+"");
			tabHost.addTab(tabSpec, tabClasses[index],null);
		}
		
		radioGroup = (RadioGroup)findViewById(R.id.more_fragment_account_rg);
		radioGroup.setOnCheckedChangeListener(new AccountTabSwitchListener(this));
		//设置当前显示的为第一个view
		tabHost.setCurrentTab(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setContentView must come before initViews(), which looks views up in whichever layout
		// was set, so both layouts need the same view ids.
		if(SharedState.userModel.getSex()==0)
		     setContentView(R.layout.more_fragment_account_male);
	    else
	    	 setContentView(R.layout.more_fragment_account_female);
		initViews();
	}
}
