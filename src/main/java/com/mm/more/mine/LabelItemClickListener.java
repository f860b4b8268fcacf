/*
 * Sends the tapped label back to whoever started LableSelectActivity: it goes in the "lable" extra
 * with result code 10001, and the activity then finishes.
 */
package com.mm.more.mine;

import android.view.View;

class LabelItemClickListener implements View.OnClickListener {
	
	final LabelSelectAdapter adapter;
	private final int position;
	
	LabelItemClickListener(LabelSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The label is read from the filtered items list, so position refers to the row as it is
		// shown now.
		adapter.activity.intent.putExtra("lable", (String) adapter.items.get(this.position));
		adapter.activity.setResult(10001, adapter.activity.intent);
		adapter.activity.finish();
	}
}
