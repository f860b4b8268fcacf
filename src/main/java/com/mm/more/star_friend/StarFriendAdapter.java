/*
 * Binds each user in the star friend list to a recycled row view. It reads the list handed in at
 * construction without copying it, so it reflects whatever the reply handlers add or clear once
 * they notify it. getView inflates a new row only when no view is offered for reuse and caches the
 * row's child views in a ViewHolder tag. It then fills the avatar, nickname and up to three tag
 * labels from the user at that position.
 */
package com.mm.more.star_friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.UserItem;
import com.mm.utils.AppHelper;
import com.mm.web.WebHelper;

import java.util.List;

public class StarFriendAdapter extends BaseAdapter {

	private List items;
	private Context context;

	public StarFriendAdapter(Context context, List items) {
		
		this.context = context;
		this.items = items;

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
		// The position doubles as the item id, so ids are not stable.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its children are looked up once; a reused row gets its
		// children from its tag.
		if (convertView==null) {
			convertView = View.inflate(context,R.layout.more_fragment_star_friend_item, null);
			holder=new ViewHolder();
			
			holder.headImage = (ImageView) convertView.findViewById(R.id.more_fragment_focus_item_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.more_fragment_focus_item_name);
			holder.focusLayout = (RelativeLayout) convertView.findViewById(R.id.more_fragment_focus_item_focus_layout);
			holder.focusEachView = (TextView) convertView.findViewById(R.id.more_fragment_focus_item_focus_each_layout);
			holder.addLayout = (LinearLayout) convertView.findViewById(R.id.more_fragment_focus_item_focus_add_layout);
			holder.firstLabel=(TextView) convertView.findViewById(R.id.lable1);
			holder.secondLabel=(TextView) convertView.findViewById(R.id.lable2);
			holder.thirdLabel=(TextView) convertView.findViewById(R.id.lable3);
			

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}

		// List items are raw objects and are cast to UserItem here for each field read.
		WebHelper.loadImage(context, ((UserItem)items.get(position)).getHeadImage(), holder.headImage);
		holder.nameView.setText(((UserItem)items.get(position)).getNick());
		// The user's tag string is passed to the helper together with the three label views, with
		// the last flag set to false.
		AppHelper.bindClickableTopicLabels(
				context, ((UserItem)items.get(position)).getTags(),
				holder.firstLabel, holder.secondLabel,holder.thirdLabel,false);

		return convertView;
	}

}
