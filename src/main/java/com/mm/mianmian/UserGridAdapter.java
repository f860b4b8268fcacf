/*
 * Builds one centred, single-line grey TextView cell for each label and reuses recycled cells.
 */
package com.mm.mianmian;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell per label of the given array, in array order, so a grid position indexes the same
 * array.
 */
class UserGridAdapter extends BaseAdapter {

	private Context context;
	private String[] labels;

	UserGridAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// A null array gives a count of zero, so the grid asks for no cells and getItem and
		// getView never index into the null array.
		return labels == null ? 0 : labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView labelView;
		// Styling is applied only when a cell is created, and a recycled cell keeps it, so on
		// reuse only the text is replaced. This means any per-position styling added here would
		// also have to be reset in the reuse branch.
		if (convertView == null) {
			labelView = new TextView(context);
			labelView.setGravity(Gravity.CENTER);
			labelView.setSingleLine(true);
			labelView.setPadding(8, 12, 8, 12);
			labelView.setBackgroundColor(0xFFF2F2F2);
			labelView.setTextColor(0xFF333333);
		} else {
			labelView = (TextView) convertView;
		}
		labelView.setText(labels[position]);
		return labelView;
	}
}
