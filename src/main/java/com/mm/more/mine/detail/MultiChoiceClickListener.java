/*
 * Handles the picker's action bar. Back closes the screen without setting a result. Confirm joins
 * the labels of all ticked rows with commas, for example rows 0 and 2 of [A, B, C] give "A,C",
 * returns the text as "info" with result code 10002, and closes. With nothing ticked, a single
 * space is sent.
 */
package com.mm.more.mine.detail;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class MultiChoiceClickListener implements View.OnClickListener {

	final MultiChoiceActivity activity;

	MultiChoiceClickListener(MultiChoiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.actionbar_cancel:
			boolean[] flags = activity.adapter.getChecked();
			StringBuilder str = new StringBuilder();
			for (int i = 0; i < flags.length; i++){
				if (flags[i]) {
					// A comma goes in only before the second and later labels, so the text never
					// starts or ends with one.
					if(str.length()!= 0)
						str.append(",");
					str.append((String) activity.items.get(i));
				}
			}
			Intent intent = new Intent();
			if(str.length() == 0)
				intent.putExtra("info", " ");
			else
				intent.putExtra("info", str.toString());
			activity.setResult(10002, intent);
			activity.finish();
			break;
		}
	}

}
