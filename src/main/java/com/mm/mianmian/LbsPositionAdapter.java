/*
 * List adapter over activity.cityList. Every call reads the field anew, so assigning a new list
 * and calling notifyDataSetChanged switches the rows shown. Each row is a TextView from a recycled
 * layout, with its holder kept in the view's tag.
 */
package com.mm.mianmian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mianmian.R;

class LbsPositionAdapter extends BaseAdapter {
	final LBSPositionSelectActivity activity;
	private LbsPositionViewHolder holder;

	LbsPositionAdapter(LBSPositionSelectActivity activity2) {
		activity = activity2;
	}

	@Override
	public int getCount() {
		return activity.cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new row views are inflated and tagged. A recycled convertView already carries its
		// holder, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = View.inflate(activity,
							R.layout.more_fragment_mine_edit_info_position_select_item,
							null);

			holder = new LbsPositionViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.more_fragment_mine_edit_info_position_select_item_txt);
			convertView.setTag(holder);
		} else {
			holder = (LbsPositionViewHolder) convertView
					.getTag();
		}
		holder.text.setText(activity.cityList.get(position));

		return convertView;
	}
}
