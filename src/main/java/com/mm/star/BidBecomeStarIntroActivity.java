/*
 * Shows a static rules page. onCreate inflates the layout and keeps its root, then initViews sets
 * the action-bar title and a back listener, and applies the male action-bar style when the
 * logged-in user's gender is 0.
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
 * 明星认证规则介绍
 */
public class BidBecomeStarIntroActivity extends MyActivity {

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

		titleView.setText(getString(R.string.star_bid_become_star_intro_title));
		backView.setOnClickListener(new FinishClickListener(
				BidBecomeStarIntroActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is kept in contentView because initViews passes it to setActionbarMaleStyle, so
		// inflation must come before initViews.
		contentView = View.inflate(this, R.layout.star_bid_become_star_intro, null);
		setContentView(contentView);

		initViews();
	}
}
