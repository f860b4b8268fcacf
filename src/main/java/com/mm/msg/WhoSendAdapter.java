/*
 * Binds VideoRequestUser objects to rows of the who-sent list. A new row is inflated from
 * msg_who_send_list_item only when none is recycled, and its views are kept in a WhoSendViewHolder
 * tag. Each bind sets the head image through WebHelper, the nickname, and up to three labels
 * through AppHelper. The items list is the one the activity's handlers add to and clear, and they
 * call notifyDataSetChanged afterwards.
 */
package com.mm.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.model.VideoRequestUser;
import com.mm.utils.AppHelper;
import com.mm.web.WebHelper;

import java.util.ArrayList;

public class WhoSendAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public WhoSendAdapter(Context c, ArrayList items) {
        this.context = c;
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
        // Ids are raw positions into items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WhoSendViewHolder holder;
        // Recycled rows reuse the holder from their tag, and the head, name and labels are set
        // again on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.msg_who_send_list_item, null);
            holder = new WhoSendViewHolder();
            holder.headView = (ImageView) convertView.findViewById(R.id.msg_who_send_item_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.msg_who_send_item_name);
            holder.firstLabel = (TextView) convertView.findViewById(R.id.lable1);
            holder.secondLabel = (TextView) convertView.findViewById(R.id.lable2);
            holder.thirdLabel = (TextView) convertView.findViewById(R.id.lable3);

            convertView.setTag(holder);
        } else {
            holder = (WhoSendViewHolder) convertView.getTag();
        }

        WebHelper.loadImage(context, ((VideoRequestUser) items.get(position)).getHeadUrl(), holder.headView);
        holder.nameView.setText(((VideoRequestUser) items.get(position)).getNick());
        AppHelper.bindClickableTopicLabels(context, ((VideoRequestUser) items.get(position)).getLabels(), holder.firstLabel, holder.secondLabel, holder.thirdLabel, false);

        return convertView;
    }
}
