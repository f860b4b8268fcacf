/*
 * Binds fansList entries to rows showing the avatar, nick, up to three topic labels and a marker
 * that depends on whether the user follows the fan, and sends follow and unfollow requests. A tap
 * on a row's follow area goes through FollowClickListener, which shows the shared LoadingDialog
 * and calls followUser. FollowCallback then flips the entry's followed flag and redraws. The list
 * is the same object FansActivity fills, so notifyDataSetChanged from any callback shows its
 * changes here.
 */
package com.mm.more.fans;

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
import com.mm.bill.FansUser;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.util.List;

public class FansAdapter extends BaseAdapter {
    String TAG = "MoreFansAdapter";
    Context context;
    List fans;
    /**
     * One dialog for the whole adapter; FollowClickListener shows it and FollowCallback dismisses
     * it.
     */
    LoadingDialog loadingHelper;

    public FansAdapter(Context context, List fans) {
        this.context = context;
        this.fans = fans;
        loadingHelper = new LoadingDialog(context);
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Posts a follow change for the entry at position, with cr 0 to follow and 1 to unfollow as
     * FollowClickListener chooses. opType and position go to FollowCallback so the reply updates
     * the same entry.
     */
    final void followUser(int position, int opType) {
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUserId());
        params.put("uid2", ((FansUser) fans.get(position)).getUid());
        params.put("cr", opType);
        WebRequests.post(ApiEndpoints.focus, params, new FollowCallback(this, opType, position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.more_fragment_fans_item, null);
            holder = new ViewHolder();
            holder.headView = (ImageView) convertView.findViewById(R.id.more_fragment_focus_item_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.more_fragment_focus_item_name);
            holder.focusLayout = (RelativeLayout) convertView.findViewById(R.id.more_fragment_focus_item_focus_layout);
            holder.eachLayout = (TextView) convertView.findViewById(R.id.more_fragment_focus_item_focus_each_layout);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.more_fragment_focus_item_focus_add_layout);
            holder.label1 = (TextView) convertView.findViewById(R.id.lable1);
            holder.label2 = (TextView) convertView.findViewById(R.id.lable2);
            holder.label3 = (TextView) convertView.findViewById(R.id.lable3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind, recycled rows included, because the position it
        // captures changes each time the row is reused.
        holder.focusLayout.setOnClickListener(new FollowClickListener(this, position));

        // Both branches set both views, so a recycled row never keeps the marker of the fan it
        // showed before.
        if (((FansUser) fans.get(position)).isFollowed()) {
            holder.addLayout.setVisibility(View.GONE);
            holder.eachLayout.setVisibility(View.VISIBLE);
        } else {
            holder.eachLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
        }
        WebHelper.loadImage(context, ((FansUser) fans.get(position)).getAvatar(), holder.headView);
        holder.nameView.setText(((FansUser) fans.get(position)).getNick());
        AppHelper.bindClickableTopicLabels(context, ((FansUser) fans.get(position)).getTags(), holder.label1,
                holder.label2, holder.label3, false);

        return convertView;
    }
}
