/*
 * Binds a list of Notice objects to rows of the notification-center list. Each row is inflated
 * once, and its views are kept in a NotificationCenterViewHolder stored as the row's tag. The list
 * is shared with the caller, so the caller must call notifyDataSetChanged after changing it. Rows
 * are display-only because none is enabled.
 */
package com.mm.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.model.Notice;
import com.mm.utils.SharedState;

import java.util.List;

public class NotificationCenterAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public NotificationCenterAdapter(Context c, List items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes each row non-clickable and non-selectable.
        return false;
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
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationCenterViewHolder holder;
        // A recycled row already carries its holder as its tag, so the view lookups run only when
        // a new row is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.msg_notification_center_list_item, null);
            holder = new NotificationCenterViewHolder();
            holder.headView = (ImageView) convertView.findViewById(R.id.msg_notification_center_list_item_head);
            holder.contentView = (TextView) convertView.findViewById(R.id.msg_notification_center_list_item_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_notification_center_list_item_time);

            convertView.setTag(holder);
        } else {
            holder = (NotificationCenterViewHolder) convertView.getTag();
        }

        // Gender 0 switches the time text to the male colour, so SharedState.userModel must be set
        // before any row is drawn.
        if (SharedState.userModel.getGender() == 0)
            holder.timeView.setTextColor(context.getResources().getColor(R.color.male_color));
        holder.contentView.setText(((Notice) items.get(position)).getContent());
        holder.timeView.setText(((Notice) items.get(position)).getTime());

        return convertView;
    }
}
