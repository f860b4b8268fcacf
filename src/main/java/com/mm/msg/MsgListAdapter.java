package com.mm.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.MsgStatusInfo;

import java.util.ArrayList;

public class MsgListAdapter extends BaseAdapter
{
	private MsgListViewHolder holder;
	private Context context;
	private ArrayList data;
	private MsgStatusInfo user;
	public boolean[] badges;
	
	public MsgListAdapter(Context context,ArrayList data,MsgStatusInfo user) 
	{
		this.context = context;
		this.data = data;
		this.user = user;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View viewItem, ViewGroup parent) 
	{

		if (viewItem == null) {
			viewItem = View.inflate(context, R.layout.msg_fragment_list_item, null);
			holder = new MsgListViewHolder(this);
			holder.icon = (ImageView)viewItem.findViewById(R.id.msg_fragment_list_item_iv);
			holder.redPoint = (ImageView)viewItem.findViewById(R.id.msg_fragment_list_item_red_point);
			holder.title = (TextView)viewItem.findViewById(R.id.msg_fragment_list_item_title);
			holder.subTitle = (TextView)viewItem.findViewById(R.id.msg_fragment_list_item_sub_title);
			holder.time = (TextView)viewItem.findViewById(R.id.msg_fragment_list_item_time);
			viewItem.setTag(holder);
		} 
		else {
			holder = (MsgListViewHolder) viewItem.getTag();
		}

		if ( 0 == position ) 
		{			
			holder.icon.setImageResource(R.drawable.msg_fragment_list_item_who_send);
			holder.title.setText("谁给我发起视频");
			holder.subTitle.setHint(user.getVt());
			holder.time.setText(user.getVd());
			
			
			if ( badges[0] ) {
				holder.redPoint.setVisibility(View.VISIBLE);
			}
			else {
				holder.redPoint.setVisibility(View.GONE);
			}
		}
		else if ( 1 == position)
		{
			holder.icon.setImageResource(R.drawable.msg_fragment_list_item_single_recommend);
			holder.title.setText("单身推荐");
			holder.subTitle.setHint(user.getRet());
			
			if ( badges[1] ) {
				holder.redPoint.setVisibility(View.VISIBLE);
			}
			else {
				holder.redPoint.setVisibility(View.GONE);
			}
		}
		else if ( 2 == position)
		{
			holder.icon.setImageResource(R.drawable.msg_fragment_list_item_notification_center);
			holder.title.setText("通知中心");
			holder.subTitle.setHint(user.getNt());
			holder.time.setText(user.getNd());
			
			if ( badges[2] ) {
				holder.redPoint.setVisibility(View.VISIBLE);
			}
			else {
				holder.redPoint.setVisibility(View.GONE);
			}
		}
		
		return viewItem;
	}
}
