/*
 * Binds the activity's topics list to rows showing a user's head image, name, labels and a focus
 * control, and sends focus-change requests for a row. getView reads each row's focused flag and
 * relation code. A tap goes through FocusClickListener to requestFocusChange, whose
 * FocusResponseHandler edits the same topics list and calls notifyDataSetChanged. The activity
 * owns the list, so the adapter keeps no row data of its own.
 */
package com.mm.more.mine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

class TopicSameAdapter extends BaseAdapter {

	/**
	 * Shows the loader, then posts the request with the current user as uid1 and the row's user as
	 * uid2. The action goes out as cr: 0 adds focus and 1 removes it, as FocusResponseHandler
	 * reads it. The handler dismisses the loader.
	 */
	void requestFocusChange(int position, int action) {
		activity.loader.setMessage(activity.getString(R.string.web_progress_updating));
		activity.loader.show();
		RequestParams requestParams = new RequestParams();
		requestParams.put("vr", "1.0");
		requestParams.put("cv", "1.0.2");
		requestParams.put("tt", "1");
		requestParams.put("uid1", SharedState.userModel.getUid());
		requestParams.put("uid2", activity.topics.get(position).getUid());
		requestParams.put("cr", action);
		WebRequests.post(ApiEndpoints.focus, requestParams,
				new FocusResponseHandler(this, action, position));
	}

	/**
	 * Supplies topics, loader and TAG to this adapter and to the listener and handler it creates.
	 */
	final TopicSameActivity activity;

	TopicSameAdapter(TopicSameActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.topics.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicSameViewHolder viewHolder;
		// Views are inflated and looked up only for fresh rows. Recycled rows reuse the holder
		// stored in the tag, so all visible state is rewritten below for the current position.
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.more_fragment_mine_topic_same_item, null);
			viewHolder = new TopicSameViewHolder(this);
			viewHolder.headImage = (ImageView) convertView
					.findViewById(R.id.gift_my_fans_fragment_item_head);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.gift_my_fans_fragment_item_name);
			viewHolder.focusLayout = (RelativeLayout) convertView
					.findViewById(R.id.gift_my_fans_fragment_item_focus_layout);
			viewHolder.focusLayout1 = (TextView) convertView
					.findViewById(R.id.gift_my_fans_fragment_item_focus_layout_1);
			viewHolder.focusEachLayout = (TextView) convertView
					.findViewById(R.id.gift_my_fans_fragment_item_focus_each_layout);
			viewHolder.focusAddLayout = (LinearLayout) convertView
					.findViewById(R.id.gift_my_fans_fragment_item_focus_add_layout);
			viewHolder.label1 = (TextView) convertView
					.findViewById(R.id.lable1);
			viewHolder.label2 = (TextView) convertView
					.findViewById(R.id.lable2);
			viewHolder.label3 = (TextView) convertView
					.findViewById(R.id.lable3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicSameViewHolder) convertView.getTag();
		}

		viewHolder.nameText.setText(activity.topics.get(position).getName());
		// A new listener on each bind keeps the captured position matching the row that a recycled
		// view now shows.
		viewHolder.focusLayout.setOnClickListener(new FocusClickListener(
				this, position));
		if (activity.topics.get(position).isFocused()) {
			viewHolder.focusAddLayout.setVisibility(View.GONE);
			viewHolder.focusEachLayout.setVisibility(View.VISIBLE);
			// Only relation codes "0" and "1" set a text here. Any other code leaves
			// focusEachLayout's current text in place.
			if (activity.topics.get(position).getRelation().equals("0")) {
				viewHolder.focusEachLayout
						.setText(activity
								.getString(R.string.more_fragment_focus_item_focus_layout_done_foucs));
			} else if (activity.topics.get(position).getRelation().equals("1")) {
				viewHolder.focusEachLayout
						.setText(activity
								.getString(R.string.more_fragment_fans_item_focus_layout_each_foucs));
			}
		} else {
			// Unfocused rows show the add control instead of the relation text.
			viewHolder.focusEachLayout.setVisibility(View.GONE);
			viewHolder.focusAddLayout.setVisibility(View.VISIBLE);
		}

		WebHelper.loadImage(activity, activity.topics.get(position).getHeadUrl(),
				viewHolder.headImage);

		AppHelper.showLabels(activity, activity.topics.get(position).getLabels(), viewHolder.label1,
				viewHolder.label2, viewHolder.label3, true);

		return convertView;
	}
}
