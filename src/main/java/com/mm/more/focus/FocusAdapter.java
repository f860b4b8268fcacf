/*
 * Binds focusList entries (FollowUser objects) to list rows and sends follow or unfollow requests
 * for them. getView reuses rows through a ViewHolder kept in the row tag. It shows either the add
 * button or the followed label from isFocused, and attaches a FollowClickListener for the row's
 * position. That listener shows the shared loadingDialog and calls followOrUnfollow;
 * FollowCallback then flips isFocused, calls notifyDataSetChanged and dismisses the dialog. items
 * is the activity's own list, so changes made there show here after notifyDataSetChanged.
 */
package com.mm.more.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.FollowUser;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.util.List;

public class FocusAdapter extends BaseAdapter {
	Context context;
	List items;
	LoadingDialog loadingDialog;
	String logTag = "MoreFocusAdapter";

	public FocusAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// One dialog per adapter: FollowClickListener shows it and FollowCallback dismisses it
		// after every reply.
		this.loadingDialog = new LoadingDialog(this.context);
	}

	/**
	 * Sends the current user as "uid1", the row's user as "uid2" and action as "cr", where 0
	 * follows and 1 unfollows. The callback keeps position to update that same item, so position
	 * must still index items when the reply arrives.
	 */
	final void followOrUnfollow(int position, int action) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("vr", "1.0");
		requestParams.put("cv", "1.0.2");
		requestParams.put("tt", "1");
		requestParams.put("uid1", SharedState.userModel.getUserId());
		requestParams.put("uid2", ((FollowUser) this.items.get(position)).getUserId());
		requestParams.put("cr", action);
		WebRequests.post(ApiEndpoints.focus, requestParams,
				new FollowCallback(this, action, position));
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
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.more_fragment_focus_item, null);
			holder = new ViewHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.more_fragment_focus_item_head);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.more_fragment_focus_item_name);
			holder.focusLayout = (RelativeLayout) convertView
					.findViewById(R.id.more_fragment_focus_item_focus_layout);
			holder.eachLayout = (TextView) convertView
					.findViewById(R.id.more_fragment_focus_item_focus_each_layout);
			holder.addLayout = (LinearLayout) convertView
					.findViewById(R.id.more_fragment_focus_item_focus_add_layout);
			holder.labelView1 = (TextView) convertView
					.findViewById(R.id.lable1);
			holder.labelView2 = (TextView) convertView
					.findViewById(R.id.lable2);
			holder.labelView3 = (TextView) convertView
					.findViewById(R.id.lable3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, not only on inflate, because a recycled row would otherwise keep its
		// previous position.
		holder.focusLayout
				.setOnClickListener(new FollowClickListener(this, position));
		if (((FollowUser) this.items.get(position)).isFocused()) {
			holder.addLayout.setVisibility(View.GONE);
			holder.eachLayout.setVisibility(View.VISIBLE);
			// Status "0" picks the followed text and any other value picks the mutual text; status
			// must be non-null.
			if (((FollowUser) this.items.get(position)).getStatus().equals("0")) {
				holder.eachLayout
						.setText(context
								.getString(R.string.more_fragment_focus_item_focus_layout_done_foucs));
			} else {
				holder.eachLayout
						.setText(context
								.getString(R.string.more_fragment_fans_item_focus_layout_each_foucs));
			}
		} else {
			holder.eachLayout.setVisibility(View.GONE);
			holder.addLayout.setVisibility(View.VISIBLE);
		}
		WebHelper.loadImage(context,
				((FollowUser) this.items.get(position)).getHeadPic(),
				holder.headImage);
		holder.nameView.setText(((FollowUser) this.items.get(position)).getNick());
		AppHelper.bindClickableTopicLabels(context,
				((FollowUser) this.items.get(position)).getLabels(), holder.labelView1,holder.labelView2, holder.labelView3, false);
		return convertView;
	}

}
