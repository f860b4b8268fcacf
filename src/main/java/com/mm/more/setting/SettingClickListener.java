/*
 * Dispatches clicks on the settings screen by view id. Most rows start another activity. The
 * password row defers to SettingActivity.checkPasswordKey, which asks the server first. The
 * unregister button opens a confirmation dialog whose confirm action runs
 * UnregisterDialogListener. Ids not listed are ignored.
 */
package com.mm.more.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class SettingClickListener implements View.OnClickListener {
	/**
	 * Package-visible so UnregisterDialogListener can reach the activity through this listener.
	 */
	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.more_fragment_setting_edit_layout:
			activity.startActivity(new Intent(activity, EditInfoActivity.class));
			break;
		case R.id.more_fragment_setting_pw_layout:
			activity.checkPasswordKey();
			break;
		case R.id.more_fragment_setting_about_layout:
			activity.startActivity(new Intent(activity, AboutActivity.class));
			break;
		case R.id.more_fragment_setting_help_layout:
			activity.startActivity(new Intent(activity, HelpActivity.class));
			break;
		case R.id.more_fragment_setting_invite_layout:
			activity.startActivity(new Intent(activity, InviteActivity.class));
			break;
		case R.id.more_fragment_setting_share_layout:
			activity.startActivity(new Intent(activity, ShareActivity.class));
			break;
		case R.id.more_fragment_setting_terms_layout:
			activity.startActivity(new Intent(activity, TermsActivity.class));
			break;
		case R.id.more_fragment_setting_unregist_btn:
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setMessage("确定要注销当前用户？")
					.setPositiveButton(activity.getString(R.string.sure),
							new UnregisterDialogListener(this))
					.setNegativeButton(activity.getString(R.string.cancel),
							null).create();
			dialog.show();
			break;
		}
	}
}
