/*
 * Shows the star_bid_succ_bided layout and sets a BidSuccBidedCloseListener, built with this
 * activity, on its close button.
 */
package com.mm.star;

import android.os.Bundle;
import android.widget.ImageButton;

import com.mianmian.R;
import com.mm.utils.MyActivity;

public class BidSuccBidedActivity extends MyActivity {

	// 关闭按钮
	private ImageButton closeButton;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		closeButton = (ImageButton) findViewById(R.id.star_bid_succ_bided_close_btn);

		BidSuccBidedCloseListener closeLis = new BidSuccBidedCloseListener(this);

		closeButton.setOnClickListener(closeLis);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.star_bid_succ_bided);

		// initViews must follow setContentView, because findViewById can only find the close
		// button once this layout is the content view.
		initViews();
	}

}
