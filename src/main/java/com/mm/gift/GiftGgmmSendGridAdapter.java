/*
 * Feeds the send-gift grid, drawing one cell per entry of AppHelper.getGiftList() with its image,
 * its name and its price followed by the bean string. Cells are recycled through a
 * GiftItemViewHolder kept as the view tag, so view lookups run only when a new cell is inflated.
 */
package com.mm.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.AppHelper;

class GiftGgmmSendGridAdapter extends BaseAdapter {
    final GiftGgmmSendFragment fragment;

    GiftGgmmSendGridAdapter(GiftGgmmSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so the grid follows the list's size
        // whenever it is redrawn.
        return AppHelper.getGiftList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the gift; callers index the gift list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GiftItemViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, and its holder is built once here.
            view = View.inflate(fragment.getActivity(), R.layout.gift_item, null);
            holder = new GiftItemViewHolder(this);
            holder.imageView = (ImageView) view.findViewById(R.id.gift_item_iv);
            holder.nameView = (TextView) view.findViewById(R.id.gift_item_name);
            holder.priceView = (TextView) view.findViewById(R.id.gift_item_price);
            view.setTag(holder);
        } else {
            holder = (GiftItemViewHolder) view.getTag();
        }

        holder.imageView.setImageResource(AppHelper.getGiftList().get(position).getImageResId());
        // The name is set as the hint, so it shows only while the TextView has no text.
        holder.nameView.setHint(AppHelper.getGiftList().get(position).getName());
        // A price of 10 is shown as "10" followed by the bean string resource.
        holder.priceView.setText(new StringBuilder().append(AppHelper.getGiftList().get(position).getPrice()).append(fragment.getString(R.string.bean)).toString());
        return view;
    }
}
