/*
 * Lists opponents, one row per OpponentInfo, showing nickname, price and location. It keeps the
 * caller's list reference, so changes to that list appear after notifyDataSetChanged. Row views
 * are cached in an OpponentViewHolder kept as each row's tag.
 */
package com.mm.star;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.OpponentInfo;

import java.util.List;

public class OpponentListAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public OpponentListAdapter(Context con, List l) {
        this.context = con;
        this.items = l;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay attached to an item when the list
        // changes.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OpponentViewHolder holder;
        // Child views are inflated and looked up only for a fresh row. Recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.star_fragment_starinfo_opponent_list_item, null);
            holder = new OpponentViewHolder();
            holder.nickname = (TextView) convertView.findViewById(R.id.star_fragment_starinfo_opponent_list_item_nickname);
            holder.price = (TextView) convertView.findViewById(R.id.star_fragment_starinfo_opponent_list_item_price);
            holder.location = (TextView) convertView.findViewById(R.id.star_fragment_starinfo_opponent_list_item_location);
            convertView.setTag(holder);
        } else {
            holder = (OpponentViewHolder) convertView.getTag();
        }
        holder.nickname.setText(((OpponentInfo) this.items.get(position)).getNick());
        holder.price.setText(((OpponentInfo) this.items.get(position)).getPrice());
        // Location is the province followed directly by the city with no separator. A null
        // province shows as the text "null".
        holder.location.setText(String.valueOf(((OpponentInfo) this.items.get(position)).getProvince()) + ((OpponentInfo) this.items.get(position)).getCity());
        return convertView;
    }
}
