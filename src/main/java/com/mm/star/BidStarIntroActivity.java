/*
 * Shows the star auction introduction. initViews sets the title and close listener, applies the
 * male action-bar style when gender is 0, and turns one text into an underlined entry whose click
 * listener receives this activity.
 */
package com.mm.star;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

/**
 * 明星竞拍介绍
 */
public class BidStarIntroActivity extends MyActivity {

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

		titleView.setText(getString(R.string.star_bid_star_intro_title));
		backView.setOnClickListener(new BidStarIntroCloseListener(
				BidStarIntroActivity.this));

		// 明星用户申请办法链接加下划线
		TextView become = (TextView) findViewById(R.id.star_bid_star_intro_become);
		// Html.fromHtml turns the u tags into an underline span, so the text appears as a link.
		become.setText(Html.fromHtml("<u>" + "》》明星用户申请办法" + "</u>"));
		become.setOnClickListener(new BecomeStarClickListener(
				BidStarIntroActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored so initViews can pass it to setActionbarMaleStyle.
		contentView = View.inflate(this, R.layout.star_bid_star_intro, null);
		setContentView(contentView);

		initViews();
	}
}
