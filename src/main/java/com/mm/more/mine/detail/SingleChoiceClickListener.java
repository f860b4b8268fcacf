/*
 * Back closes the picker without a result. Confirm returns the label of the adapter's selected row
 * as "info" with result code 10001 and closes. Because selection starts at 0, confirming without a
 * tap returns the first label.
 */
package com.mm.more.mine.detail;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class SingleChoiceClickListener implements View.OnClickListener{

	final SingleChoiceActivity activity;
	
	SingleChoiceClickListener(SingleChoiceActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.actionbar_back:
				activity.finish();
				break;
			case R.id.actionbar_cancel:
				Intent intent = new Intent();
				int position = activity.adapter.getSelected();
				intent.putExtra("info", (String) activity.items.get(position));
				activity.setResult(10001, intent);
				activity.finish();
				break;
		}
	}

}
