/*
 * Handles the nickname screen's action bar. Back closes without a result. The right-hand action
 * returns the edited name to the caller as the "name" extra with result code 10002.
 */
package com.mm.more.setting;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

/**
 * 更改昵称监听
 */
class ChangeNameClickListener implements View.OnClickListener {
	final ChangeNameActivity activity;

	ChangeNameClickListener(ChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.actionbar_cancel:
			String newName = activity.nameEdit.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("name", newName);
			// A caller must match 10002 to pick up the new name. Back calls no setResult, so that
			// path leaves the cancelled result.
			activity.setResult(10002, intent);
			activity.finish();
			break;
		}

	}

}
