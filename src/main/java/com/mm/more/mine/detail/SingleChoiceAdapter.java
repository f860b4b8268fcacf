/*
 * Backs a list in which one row at a time is ticked. It keeps the index of the selected row, and
 * getView ticks only the row at that index. onItemClick and setSelected move the index and redraw.
 * SingleChoiceClickListener reads getSelected when the user confirms.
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

public class SingleChoiceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	private List items = new ArrayList();
	private int checkDrawable = 0;
	
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row is ticked until setSelected or a tap moves it.
	 */
	private int selected = 0;
	
	/**
	 * With null data the list stays empty.
	 */
	public SingleChoiceAdapter(Context context, List data, int checkDrawable) {
		init(context, checkDrawable);
		if (data != null)
			items = data;
	}

	private void init(Context context, int checkDrawable)  {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.checkDrawable = checkDrawable;
	}
	
	public int getSelected() {
		return selected;
	}

	/**
	 * Indexes out of range, such as -1 or items.size(), are ignored and keep the current
	 * selection.
	 */
	public void setSelected(int s) {
		if (s < 0 || s >= items.size())
			return;
		selected = s;
		notifyDataSetChanged();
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
		SingleChoiceHolder holder = null;		
		
		// A row is inflated only when no recycled view is offered; otherwise the cached holder is
		// reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_fragment_mine_detail_language_item, null);
			
			holder = new SingleChoiceHolder();
			holder.text = (TextView) convertView.findViewById(R.id.textView);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
			
			if (checkDrawable != 0)
				holder.checkBox.setButtonDrawable(checkDrawable);
		} else {
			holder = (SingleChoiceHolder) convertView.getTag();
		}
				
		// Every call resets the check state, so a recycled row that was ticked loses its tick
		// unless it is now the selected position.
		holder.checkBox.setChecked(selected == position);
		Object object = getItem(position);		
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
		// Tapping the row that is already selected does nothing. Tapping another moves the tick,
		// for example from selected 0, a tap on 3 sets selected to 3 and redraws.
		if(position != selected){
			selected = position;
			notifyDataSetChanged();
		}
	}

}
