/*
 * Hosts two tabs for another user's gifts, one for sending gifts and one listing the gifts they
 * received, in a FragmentTabHost whose current tab is set from a RadioGroup. onCreate picks a
 * layout by the user's sex, then initViews wires up the back button and the tabs.
 */
package com.mm.gift;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.mianmian.R;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;

/**
 * 赠送礼物与收到的礼物两个标签页
 * 
 */
public class GiftGgmmActivity extends MyFragmentActivity{

	/**
	 * Package-visible so that GiftGgmmCheckListener can switch tabs.
	 */
	FragmentTabHost tabHost;
	private RadioGroup radioGroup;
	
	private View contentView;
	private ImageButton backButton;
	
	/**
	 * Order matters: index 0 is the send tab and 1 the receive tab, matching the indices
	 * GiftGgmmCheckListener passes.
	 */
	private final Class[] tabFragments = new Class[]{GiftGgmmSendFragment.class, GiftGgmmReceiveFragment.class};
	
	private void initViews() {
		
		GiftGgmmBackListener backListener = new GiftGgmmBackListener(this);
				
		backButton = (ImageButton) findViewById(R.id.gift_ggmm_actionbar_back_btn);
		backButton.setOnClickListener(backListener);
		
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		// setup() must come before addTab(); the tab fragments are shown in gift_ggmm_frame.
		tabHost.setup(this, getSupportFragmentManager(),R.id.gift_ggmm_frame);
		for (int i=0; i<tabFragments.length; ++i) {
			TabHost.TabSpec spec = tabHost.newTabSpec(i+"").setIndicator(i+"");
			tabHost.addTab(spec, tabFragments[i], null);
		}
		
		radioGroup = (RadioGroup) findViewById(R.id.gift_ggmm_rg);
		radioGroup.setOnCheckedChangeListener(new GiftGgmmCheckListener(this));
		
		tabHost.setCurrentTab(0);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A sex of 0 picks the male layout and any other value the female one. initViews runs
		// after setContentView because its findViewById calls need the layout.
		if (SharedState.userModel.getSex() == 0) {
			contentView = View.inflate(this, R.layout.gift_ggmm_male, null);
		}else {
			contentView = View.inflate(this, R.layout.gift_ggmm_female, null);
		}
		setContentView(contentView);
		initViews();
	}
}
