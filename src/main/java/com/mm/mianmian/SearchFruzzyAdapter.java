/*
 * List adapter for search results, where each row shows a UserInfo3's avatar, nickname and labels
 * across three label views. getView inflates the row layout only when no recycled view is passed
 * in. It caches the row's child views in a SearchFruzzyViewHolder stored as the view's tag and
 * reuses that holder on later calls.
 */
package com.mm.mianmian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.UserInfo3;
import com.mm.utils.AppHelper;
import com.mm.web.WebHelper;

import java.util.List;

class SearchFruzzyAdapter extends BaseAdapter {

	final SearchFruzzyActivity activity;
	private Context context;
	/**
	 * Raw list; every element must be a UserInfo3, since getView casts each one.
	 */
	private List items;
	
	public SearchFruzzyAdapter(SearchFruzzyActivity activity, Context pContext, List pItems) {
		this.activity = activity;
		this.context = pContext;
		this.items = pItems;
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
		// The id is just the position, so it does not stay with an item if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchFruzzyViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mianmian_fragment_search_fruzzy_item, null);
			holder = new SearchFruzzyViewHolder(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.mianmian_fragment_search_fruzzy_item_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.mianmian_fragment_search_fruzzy_item_name);
			holder.label1View = (TextView) convertView.findViewById(R.id.lable1);
			holder.label2View = (TextView) convertView.findViewById(R.id.lable2);
			holder.label3View = (TextView) convertView.findViewById(R.id.lable3);
			convertView.setTag(holder);
		} else {
			holder = (SearchFruzzyViewHolder) convertView.getTag();
		}
		// All three fields are reassigned on each call, whether the row was newly inflated or
		// recycled.
		WebHelper.loadImage(context, ((UserInfo3) items.get(position)).getAvatar(), holder.headView);
		holder.nameView.setText(((UserInfo3) items.get(position)).getNick());
		AppHelper.showLabels(context, ((UserInfo3) items.get(position)).getLabels(), holder.label1View, holder.label2View, holder.label3View, false);
		return convertView;
	}

}
