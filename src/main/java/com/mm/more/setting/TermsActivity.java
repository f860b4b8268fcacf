/*
 * Shows the terms page with a titled action bar, the right-hand action hidden, and a back button
 * that closes it.
 */
package com.mm.more.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class TermsActivity extends MyActivity {
	private View contentView;
	private ImageButton backButton;
	private TextView titleView, cancelView;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		cancelView = (TextView) findViewById(R.id.actionbar_cancel);

		titleView.setText(getString(R.string.terms_title));
		// GONE rather than INVISIBLE, so the hidden action takes no space in the action bar.
		cancelView.setVisibility(View.GONE);
		
		// The male style applies only when the stored sex is 0.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(contentView);
		}

		TermsBackListener listener = new TermsBackListener(this);
		backButton.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = View.inflate(this,
				R.layout.more_fragment_setting_terms, null);
		// initViews must follow setContentView so findViewById can find the action-bar views.
		setContentView(contentView);

		initViews();
	}
}
