/*
 * Adapter for the bidding star list: each StarBean in items becomes one row showing its name, its
 * pic2 image and a play icon.
 */
package com.mm.star;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.StarBean;
import com.mm.utils.SharedState;
import com.mm.web.WebHelper;

import java.util.ArrayList;

/**
 * 出价明星列表适配器
 */
public class StarListAdapter extends BaseAdapter {

	private Context context;

	// 出价明星数据集合
	private ArrayList items;

	/**
	 * Holds the holder of whichever row getView handled last; it is reassigned on every call
	 * rather than kept per row.
	 */
	private StarListViewHolder holder;

	public StarListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its three views are looked up once, then kept in the row's
		// tag; recycled rows take that holder instead of searching again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.star_list_item, null);

			holder = new StarListViewHolder(this);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.star_list_item_photo);
			holder.playIconView = (ImageView) convertView
					.findViewById(R.id.star_list_item_play_iv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.star_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (StarListViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((StarBean) items.get(position)).getName());
		WebHelper.loadImageAndClearBackgroundAlt(context, ((StarBean) items
				.get(position)).getPic2(), holder.photoView);
		// The male play icon replaces the layout's icon only when SharedState.userModel's sex is
		// 0; otherwise the layout default stays.
		if (SharedState.userModel.getSex() == 0) {
			holder.playIconView
					.setImageResource(R.drawable.star_info_play_male);
		}
		return convertView;
	}
}
