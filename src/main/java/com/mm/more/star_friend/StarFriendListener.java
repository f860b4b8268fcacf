/*
 * Handles the back button and row taps on the star friend list. Back closes the activity, and
 * tapping a user row opens that user's detail screen.
 */
package com.mm.more.star_friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.UserItem;
import com.mm.ggmm.GgmmInfoActivity;

class StarFriendListener implements View.OnClickListener,
	AdapterView.OnItemClickListener{

	final StarFriendActivity activity;

	StarFriendListener(StarFriendActivity at){
		this.activity=at;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.more_fragment_star_lv:
			// Row 0 is the list header, so users sit at positions 1 to size, and a position past
			// size is the footer, which loads more. Example: with 10 users, the footer at position
			// 11 triggers load-more, and row 3 opens friends[2].
			if (activity.friends.size()<position) {
				activity.onLoadMore();
			}else if (position>0) {
				//项目被点击后设置setEnable(false),进入下一界面回来后再设置为true(详见onResume)
				activity.listView.setEnabled(false);
				Intent intent=new Intent(activity,GgmmInfoActivity.class);
				intent.putExtra("userId", ((UserItem)activity.friends.get(position-1)).getUserId());
				intent.putExtra("nick", ((UserItem)activity.friends.get(position-1)).getNick());
				activity.startActivity(intent);
			}

			break;

		default:
			break;
		}
	}
}
