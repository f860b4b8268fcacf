/*
 * Backs a checkable list in which any number of rows can be ticked. A boolean array parallel to
 * the item list holds each row's state. getView draws that state into a recycled row, and
 * onItemClick flips the entry and redraws. MultiChoiceClickListener reads the array through
 * getChecked when the user confirms.
 */
package com.mm.more.mine.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mianmian.R;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	/**
	 * Rows to show, in display order; stays the empty list when the constructor gets null data.
	 */
	private List items = new ArrayList();
	private int checkDrawable = 0;
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One flag per item, in the same order. The caller's array is stored, not copied, so each
	 * toggle writes into it and the caller sees the change.
	 */
	private boolean[] checked = null;
	
	/**
	 * checked needs at least as many entries as data, because getView and onItemClick index it by
	 * row position. When data is null, checked is not stored either.
	 */
	public MultiChoiceAdapter(Context context, List data, boolean[] checked, int checkDrawable) {
		init(context, checkDrawable);
		if (data != null) {
			items = data;
			this.checked = checked;
		}
	}

	private void init(Context context, int checkDrawable)  {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.checkDrawable = checkDrawable;
	}
	
	public boolean[] getChecked(){
		return checked;
	}
	
	@Override
	public int getCount() {
		return (items.size());
	}

	@Override
	public Object getItem(int position) {
		return (items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return (position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiChoiceHolder holder = null;		
		
		// A row is inflated only when no recycled view is offered; otherwise the holder in its tag
		// is reused, and only the text and check state are rebound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_fragment_mine_detail_language_item, null);
			
			holder = new MultiChoiceHolder();
			holder.text = (TextView) convertView.findViewById(R.id.textView);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
			
			// A checkDrawable of 0 keeps the layout's own check box image.
			if (checkDrawable != 0)
				holder.checkBox.setButtonDrawable(checkDrawable);
		} else {
			holder = (MultiChoiceHolder) convertView.getTag();
		}

		System.out.println(checked);
		holder.checkBox.setChecked(checked[position]);
		Object object = getItem(position);		
		// CharSequence items are set as they are, keeping any styling; other objects show their
		// toString text.
		if (object instanceof CharSequence) {
			holder.text.setText(((CharSequence) object));
		} else {
			holder.text.setText(object.toString());
		}

		return (convertView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Flips the tapped row's flag, for example false to true, and notifyDataSetChanged makes
		// the list call getView again so the check box shows it.
		checked[position] =! checked[position];
		notifyDataSetChanged();
	}

}
