/*
 * Routes clicks on the about screen by view id. The back button closes the activity, and the
 * welcome row reopens WelcomeActivity with the caller's name attached. The version row reads the
 * shared user model's version state and either offers an upgrade dialog or shows a toast. Ids not
 * listed fall to the default branch and do nothing.
 */
package com.mm.more.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.SharedState;
import com.mm.welcome.WelcomeActivity;

class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.more_fragment_setting_about_welcome_layout:
			Intent intent = new Intent(activity, WelcomeActivity.class);
			intent.putExtra("from_activity", "AboutActivity");
			activity.startActivity(intent);
			break;
		case R.id.more_fragment_setting_about_version_state:
			// A version state of "2" is the one value that offers the upgrade; every other value
			// takes the toast branch.
			if (SharedState.userModel.getVersionState().equals("2")) {
				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setMessage("当前有最新版本，是否升级到最新版本？")
						.setPositiveButton(activity.getString(R.string.sure),
								new UpdateConfirmListener(this))
						.setNegativeButton(activity.getString(R.string.cancel),
								null).create();
				dialog.show();
			} else {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}
}
