/*
 * Settings screen that wires every row and the back button to a single SettingClickListener and
 * runs two server calls for it. checkPasswordKey shows progressDialog and posts the uid, and
 * CheckPwKeyHandler later dismisses the dialog. unregisterUser posts uid and sd to the logout
 * endpoint with UnregisterHandler. Both requests carry the same fixed "vr", "cv" and "tt" values
 * and read the user from SharedState.userModel.
 */
package com.mm.more.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

/**
 * 设置页
 */
public class SettingActivity extends MyActivity {
	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout editLayout, pwLayout, aboutLayout, helpLayout,
			inviteLayout, shareLayout, termsLayout;
	private Button unregistButton;
	/**
	 * Root view inflated in onCreate. It is kept so setActionbarMaleStyle can restyle the action
	 * bar inside it.
	 */
	private View contentView;

	private void initViews() {
		// Must exist before any click reaches checkPasswordKey, since that method shows it
		// directly.
		progressDialog = new LoadingDialog(this);
		editLayout = (RelativeLayout) findViewById(R.id.more_fragment_setting_edit_layout);
		pwLayout = (RelativeLayout) findViewById(R.id.more_fragment_setting_pw_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.more_fragment_setting_about_layout);
		helpLayout = (RelativeLayout) findViewById(R.id.more_fragment_setting_help_layout);
		inviteLayout = (RelativeLayout) findViewById(R.id.more_fragment_setting_invite_layout);
		shareLayout = (RelativeLayout) findViewById(R.id.more_fragment_setting_share_layout);
		termsLayout = (RelativeLayout) findViewById(R.id.more_fragment_setting_terms_layout);
		unregistButton = (Button) findViewById(R.id.more_fragment_setting_unregist_btn);

		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_setting));
		backButton = (ImageButton) findViewById(R.id.actionbar_back);

		SettingClickListener listener = new SettingClickListener(this);
		backButton.setOnClickListener(listener);
		editLayout.setOnClickListener(listener);
		pwLayout.setOnClickListener(listener);
		aboutLayout.setOnClickListener(listener);
		helpLayout.setOnClickListener(listener);
		inviteLayout.setOnClickListener(listener);
		shareLayout.setOnClickListener(listener);
		termsLayout.setOnClickListener(listener);
		unregistButton.setOnClickListener(listener);

		// Sex 0 switches the action bar to the male style; any other value keeps the layout's
		// default.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(contentView);
		}
	}

	/**
	 * 检查密钥设置状态
	 */
	final void checkPasswordKey() {

		// Shown here and dismissed by CheckPwKeyHandler in each of its callbacks, so the two must
		// stay paired.
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();

		RequestParams requestParams = new RequestParams();
		requestParams.put("vr", "1.0");
		requestParams.put("cv", "1.0.2");
		requestParams.put("tt", "1");
		requestParams.put("uid", SharedState.userModel.getUid());

		WebRequests.post(ApiEndpoints.getHasPw, requestParams,
				new CheckPwKeyHandler(this));
	}

	/**
	 * 注销用户
	 */
	final void unregisterUser() {

		// No dialog is shown here. UnregisterDialogListener finishes the activity right after
		// calling this, and UnregisterHandler only logs.
		RequestParams requestParams = new RequestParams();
		requestParams.put("vr", "1.0");
		requestParams.put("cv", "1.0.2");
		requestParams.put("tt", "1");
		requestParams.put("uid", SharedState.userModel.getUid());
		requestParams.put("sd", SharedState.userModel.getSd());

		WebRequests.post(ApiEndpoints.logout, requestParams,
				new UnregisterHandler(this));
	}

	/**
	 * Package-visible so CheckPwKeyHandler can dismiss it.
	 */
	LoadingDialog progressDialog;
	/**
	 * Log tag read by CheckPwKeyHandler, UnregisterHandler and UnregisterDialogListener.
	 */
	String tag = "SettingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated into a field before setContentView, so initViews can pass the stored root to
		// setActionbarMaleStyle.
		contentView = View.inflate(this, R.layout.more_fragment_setting, null);
		setContentView(contentView);

		initViews();
	}

}
