/*
 * Share screen with back, QQ zone and timeline buttons, all served by a single ShareClickListener.
 */
package com.mm.more.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class ShareActivity extends MyActivity {
	/**
	 * Root of the inflated layout, stored before initViews so setActionbarMaleStyle can restyle
	 * its action bar.
	 */
	private View contentView;
	private ImageButton backButton;
	private TextView titleView;
	private Button qzoneButton, friendButton;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_setting_share));
		qzoneButton = (Button) findViewById(R.id.more_fragment_setting_share_qzone);
		friendButton = (Button) findViewById(R.id.more_fragment_setting_share_friend);

		// Sex 0 switches the action bar to the male style; other values keep the layout default.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(contentView);
		}

		ShareClickListener listener = new ShareClickListener(this);
		backButton.setOnClickListener(listener);
		qzoneButton.setOnClickListener(listener);
		friendButton.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated into contentView and set as the content before initViews runs, so findViewById
		// can find the buttons.
		contentView = View.inflate(this,
				R.layout.more_fragment_setting_share, null);
		setContentView(contentView);

		initViews();
	}
}
