/*
 * Adapter that shows a list of GiftRecord objects, one gift_item row each, with an icon, name,
 * price and count. getView reuses convertView when one is given and keeps its views in a
 * GiftViewHolder tag, so findViewById runs only for newly inflated rows. The list is kept as
 * passed in, so changes to it appear only after notifyDataSetChanged.
 */
package com.mm.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.GiftRecord;

import java.util.List;

public class GiftListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Raw list. Each element is cast to GiftRecord in getView, so an element of any other type
	 * throws ClassCastException there.
	 */
	private List gifts;

	public GiftListAdapter(Context context,List gifts) {
		this.context = context;
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gift_item, null);
			holder = new GiftViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.gift_item_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.gift_item_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.gift_item_price);
			holder.countView = (TextView) convertView.findViewById(R.id.gift_item_num);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		//设置图片
		if (((GiftRecord) gifts.get(position)).getGiftId() == 1) {
			holder.icon.setImageResource(R.drawable.gift_01);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 2) {
			holder.icon.setImageResource(R.drawable.gift_02);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 3) {
			holder.icon.setImageResource(R.drawable.gift_03);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 4) {
			holder.icon.setImageResource(R.drawable.gift_04);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 5) {
			holder.icon.setImageResource(R.drawable.gift_05);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 6) {
			holder.icon.setImageResource(R.drawable.gift_06);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 7) {
			holder.icon.setImageResource(R.drawable.gift_07);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 8) {
			holder.icon.setImageResource(R.drawable.gift_08);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 9) {
			holder.icon.setImageResource(R.drawable.gift_09);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 10) {
			holder.icon.setImageResource(R.drawable.gift_10);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 11) {
			holder.icon.setImageResource(R.drawable.gift_11);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 12) {
			holder.icon.setImageResource(R.drawable.gift_12);
		} else if (((GiftRecord) gifts.get(position)).getGiftId() == 13) {
			holder.icon.setImageResource(R.drawable.gift_13);
		}
		holder.nameView.setText(((GiftRecord) gifts.get(position)).getName());
		// Price and count are written as hints, not text, so they show only while the TextView has
		// no text. A price of 5 gives "5" plus the bean string, and a count of 2 gives " x 2".
		holder.priceView.setHint(((GiftRecord) gifts.get(position)).getPrice() + context.getResources().getString(R.string.bean));
		holder.countView.setHint(" x " + ((GiftRecord) gifts.get(position)).getCount());
		return convertView;
	}

}
