/*
 * Renders activity.items as rows, each showing a nick, a head image, three topic label views and a
 * follow control. Rows are recycled through a LabelSameViewHolder kept as the view tag. Tapping
 * the follow control goes through FollowClickListener to requestFollow, which posts to the focus
 * endpoint. FollowResponseHandler then updates the item and calls notifyDataSetChanged, so getView
 * redraws the control from the new state.
 */
package com.mm.ggmm;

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

class LabelSameAdapter extends BaseAdapter {
    final LableSameActivity activity;
	LabelSameAdapter(LableSameActivity activity) {
		this.activity = activity;
	}

    /**
     *
     * 加关注或取消关注
     */
    final void requestFollow(int i, int state) {
        activity.helper
                .setMessage(activity.getString(R.string.web_progress_updating));
        activity.helper.show();
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        // uid1 comes from SharedState.userModel and uid2 from the row's item, so the request names
        // both users.
        params.put("uid1", SharedState.userModel
                .getUserId());
        params.put("uid2", activity.items
                .get(i).getUserId());
        params.put("cr", state);
        WebRequests.post(ApiEndpoints.focus,
                params,
                new FollowResponseHandler(this, state, i));
    }


    public int getCount() {
        return activity.items.size();
    }

    public Object getItem(int position) {
        return activity.items.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when entries before it are added or
        // removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	LabelSameViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row. A recycled row reads its
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.more_fragment_mine_lable_same_item, null);
            viewHolder = new LabelSameViewHolder(this);
            viewHolder.head = (ImageView) convertView
                    .findViewById(R.id.gift_my_fans_fragment_item_head);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.gift_my_fans_fragment_item_name);
            viewHolder.focusLayout = (RelativeLayout) convertView
                    .findViewById(R.id.gift_my_fans_fragment_item_focus_layout);
            viewHolder.focusEachLayout = (TextView) convertView.findViewById(R.id.gift_my_fans_fragment_item_focus_each_layout);
            viewHolder.focusAddLayout = (LinearLayout) convertView.findViewById(R.id.gift_my_fans_fragment_item_focus_add_layout);
            viewHolder.label1 = (TextView) convertView.findViewById(R.id.lable1);
            viewHolder.label2 = (TextView) convertView.findViewById(R.id.lable2);
            viewHolder.label3 = (TextView) convertView.findViewById(R.id.lable3);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (LabelSameViewHolder) convertView.getTag();
        }



        // A new listener is set on every bind because a recycled row may now stand for a different
        // position.
        viewHolder.focusLayout
                .setOnClickListener(new FollowClickListener(this, position));
        // A followed row hides the add control and shows a text whose string depends on state "0"
        // or "1". An unfollowed row shows only the add control.
        if (activity.items.get(position).isFollowed()) {
            viewHolder.focusAddLayout.setVisibility(View.GONE);
            viewHolder.focusEachLayout.setVisibility(View.VISIBLE);
            if (activity.items.get(position).getState()
                    .equals("0")) {
                viewHolder.focusEachLayout
                        .setText(activity.getString(R.string.more_fragment_focus_item_focus_layout_done_foucs));
            } else if (activity.items.get(position).getState()
                    .equals("1")) {
                viewHolder.focusEachLayout
                        .setText(activity.getString(R.string.more_fragment_fans_item_focus_layout_each_foucs));
            }
        } else {
            viewHolder.focusEachLayout.setVisibility(View.GONE);
            viewHolder.focusAddLayout.setVisibility(View.VISIBLE);
        }

        viewHolder.name.setText(activity.items.get(position)
                .getNick());


        WebHelper.loadImage(activity,
                activity.items.get(position).getHeadPic1(),
                viewHolder.head);

        // The item's tc value is bound to the row's three label views.
        AppHelper.bindClickableTopicLabels(activity,
                activity.items.get(position).getTc(), viewHolder.label1, viewHolder.label2, viewHolder.label3, false);

        return convertView;
    }

}
