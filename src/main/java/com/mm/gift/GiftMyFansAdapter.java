/*
 * Adapter for GiftMyFansFragment's fans list that lets the user follow or unfollow each fan.
 * getView binds a row and attaches a FocusClickListener for its position. A click calls
 * requestFocusChange, which posts to ApiEndpoints.focus. FocusResponseHandler then updates that
 * fan and calls notifyDataSetChanged, so getView redraws the row. The fragment's fans list is the
 * state all three share, and each indexes it by position.
 */
package com.mm.gift;

import android.graphics.drawable.Drawable;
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

class GiftMyFansAdapter extends BaseAdapter {

    final GiftMyFansFragment fragment;

    GiftMyFansAdapter(GiftMyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FansViewHolder holder;
        // Views are looked up only for newly inflated rows; recycled rows get their FansViewHolder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.gift_my_fans_fragment_item, null);
            holder = new FansViewHolder(this);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.gift_my_fans_fragment_item_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.gift_my_fans_fragment_item_name);
            holder.introView = (TextView) convertView.findViewById(R.id.gift_my_fans_fragment_item_intro);
            holder.focusLayout = (RelativeLayout) convertView.findViewById(R.id.gift_my_fans_fragment_item_focus_layout);
            holder.focusText = (TextView) convertView.findViewById(R.id.gift_my_fans_fragment_item_focus_layout_1);
            holder.eachFocusText = (TextView) convertView.findViewById(R.id.gift_my_fans_fragment_item_focus_each_layout);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.gift_my_fans_fragment_item_focus_add_layout);
            holder.label1 = (TextView) convertView.findViewById(R.id.lable1);
            holder.label2 = (TextView) convertView.findViewById(R.id.lable2);
            holder.label3 = (TextView) convertView.findViewById(R.id.lable3);
            convertView.setTag(holder);
        } else {
            holder = (FansViewHolder) convertView.getTag();
        }

        Drawable drawable;
        // The icon and the follow text color depend on the logged-in user's gender from
        // SharedState, not the fan's. A gender of 0 picks the male drawable and color; any other
        // value picks the female ones.
        if (SharedState.userModel.getGender() == 0) {
            drawable = fragment.getResources().getDrawable(R.drawable.gift_my_fans_item_iv_male);
            holder.focusText.setTextColor(fragment.getResources().getColor(R.color.male_color));
        } else {
            drawable = fragment.getResources().getDrawable(R.drawable.gift_my_fans_item_iv_female);
            holder.focusText.setTextColor(fragment.getResources().getColor(R.color.female_color));
        }
        // setCompoundDrawables draws the drawable with its own bounds, so the bounds are set to
        // its minimum size first; without them the icon has no size and does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.introView.setCompoundDrawables(drawable, null, null, null);

        // A new listener is set on every bind, so a recycled row acts on the position it now
        // shows.
        holder.focusLayout.setOnClickListener(new FocusClickListener(this, position));

        // A followed fan hides the add layout and shows eachFocusText with the string for
        // focusType 0 or 1; for any other type, the previous text stays. An unfollowed fan shows
        // the add layout instead.
        if (fragment.fans.get(position).isFocused()) {
            holder.addLayout.setVisibility(View.GONE);
            holder.eachFocusText.setVisibility(View.VISIBLE);
            if (fragment.fans.get(position).getFocusType() == 0) {
                holder.eachFocusText.setText(fragment.getString(R.string.more_fragment_focus_item_focus_layout_done_foucs));
            } else if (fragment.fans.get(position).getFocusType() == 1) {
                holder.eachFocusText.setText(fragment.getString(R.string.more_fragment_fans_item_focus_layout_each_foucs));
            }
        } else {
            holder.eachFocusText.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
        }

        // Each name is prefixed with a 1-based rank, so position 0 shows "1  " followed by the
        // name.
        holder.nameView.setText((position + 1) + "  " + fragment.fans.get(position).getName());
        holder.introView.setHint("贡献" + fragment.fans.get(position).getContribution() + "个" + fragment.getString(R.string.bean));
        WebHelper.loadImage(fragment.getActivity(), fragment.fans.get(position).getAvatarUrl(), holder.headIcon);

        AppHelper.bindClickableTopicLabels(fragment.getActivity(), fragment.fans.get(position).getLabels(), holder.label1, holder.label2, holder.label3, false);
        return convertView;
    }

    /**
     * Posts one follow request for the fan at position: uid1 is the current user, uid2 is the fan,
     * and cr is the action. The handler gets the same action and position, so it can update that
     * fan when the reply arrives.
     */
    final void requestFocusChange(final int position, int action) {
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUid());
        params.put("uid2", fragment.fans.get(position).getUid());
        params.put("cr", action);
        WebRequests.post(ApiEndpoints.focus, params, new FocusResponseHandler(this, action, position));
    }

}
