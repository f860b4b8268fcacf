/*
 * Lists label strings for LableSelectActivity and narrows them with a case-insensitive substring
 * filter. items is what the list shows, and allItems is a copy of the starting labels that filter
 * rebuilds items from. Each row gets a LabelItemClickListener bound to its current position.
 */
package com.mm.more.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mianmian.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LabelSelectAdapter extends BaseAdapter {
	
	final LableSelectActivity activity;
	/**
	 * This is the same list object the constructor receives, so filter clears and refills the
	 * caller's list in place.
	 */
	List items = null;
	TextView itemText;
	private ArrayList<String> allItems; 

	public LabelSelectAdapter(LableSelectActivity activity, List labels) {
		this.activity = activity;
		items = labels;
		allItems = new ArrayList<String>();
		allItems.addAll(labels);
	}

	public String getLabel(int position) {
		return (String) items.get(position);
	}
	
	public void filter(String pText) {
		
		// An empty query restores every label. For example, "AB" becomes "ab" and keeps "Abc" and
		// "cab".
		pText = pText.toLowerCase(Locale.getDefault());
		items.clear();
		if (pText.length() == 0) {
			items.addAll(allItems);
		}
		else {
			for (String item : allItems ) {
				if (item.toLowerCase(Locale.getDefault()).contains(pText))
					items.add(item);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.more_fragment_mine_lable_select_item, null);
		}
		this.itemText = (TextView) convertView.findViewById(R.id.more_fragment_mine_lable_select_item_txt);
		this.itemText.setText((CharSequence) items.get(position));
		// A new listener is created on each bind because a recycled row must carry the position it
		// shows now.
		convertView.setOnClickListener(new LabelItemClickListener(this, position));
		return convertView;
	}
}
