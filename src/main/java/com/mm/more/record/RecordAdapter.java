/*
 * Renders each RecordData as a row with head image, nickname, time and up to three topic labels.
 * Rows use the view-holder pattern: a new row is inflated and its child views are looked up once,
 * then kept in the row's tag and reused when the list recycles that row.
 */
package com.mm.more.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.RecordData;
import com.mm.utils.AppHelper;
import com.mm.web.WebHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public RecordAdapter(Context context, ArrayList items) {
		this.context = context;
		// Keeps the caller's list itself, so entries the response handlers add show up after
		// notifyDataSetChanged without a new adapter.
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordItemHolder holder;
		if (convertView == null) {
			// Inflated with no parent; the list attaches the row itself.
			convertView = View.inflate(this.context, R.layout.more_fragment_record_item, null);
			holder = new RecordItemHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.more_fragment_record_item_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.more_fragment_record_item_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.more_fragment_record_item_time);
			holder.tag1View = (TextView) convertView.findViewById(R.id.lable1);
			holder.tag2View = (TextView) convertView.findViewById(R.id.lable2);
			holder.tag3View = (TextView) convertView.findViewById(R.id.lable3);
			convertView.setTag(holder);
		} else {
			holder = (RecordItemHolder) convertView.getTag();
		}

		// position indexes items directly here, whereas RecordItemListener subtracts one for the
		// header row.
		RecordData recordData = (RecordData) items.get(position);
		WebHelper.loadImage(this.context, recordData.getHeadImage(), holder.headImage);
		holder.timeView.setText(recordData.getTime());
		holder.nameView.setText(recordData.getNick());
		AppHelper.bindClickableTopicLabels(this.context, recordData.getTags(), holder.tag1View, holder.tag2View, holder.tag3View, false);
		return convertView;
	}

}
