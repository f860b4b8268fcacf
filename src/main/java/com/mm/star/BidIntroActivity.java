/*
 * Shows the bidding rules page. onCreate inflates the layout, then initViews sets the title,
 * restyles the action bar for male users (gender 0) and gives the back button a close listener
 * that receives this activity.
 */
package com.mm.star;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

/**
 * 竞拍规则介绍
 */
public class BidIntroActivity extends MyActivity {

	private TextView titleView;
	private ImageView backView;
	
	private View contentView;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		backView = (ImageView) findViewById(R.id.actionbar_back);

		// 男性样式
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(contentView);
		}

		titleView.setText(getString(R.string.star_bid_intro_title));
		backView.setOnClickListener(new BidIntroCloseListener(
				BidIntroActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is stored first because initViews hands it to setActionbarMaleStyle.
		contentView = View.inflate(this, R.layout.star_bid_intro, null);
		setContentView(contentView);

		initViews();
	}
}
