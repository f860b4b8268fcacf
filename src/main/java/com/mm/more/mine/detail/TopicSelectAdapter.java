/*
 * Lists the activity's options, one row per entry. Each row has a button showing delete when that
 * option's selectedFlags entry is set and "+" otherwise. Both arrays belong to the activity and
 * are indexed by the same position, so selectedFlags must be at least as long as options. Taps on
 * the button go to TopicSelectItemClickListener, which flips the flag and relabels the button
 * directly.
 */
package com.mm.more.mine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.AppHelper;

class TopicSelectAdapter extends BaseAdapter {

    TopicSelectAdapter(TopicSelectActivity activity) {
        this.activity = activity;
    }

    final TopicSelectActivity activity;

    @Override
    public int getCount() {
        return activity.options.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; rows are addressed only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicSelectViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.more_fragment_mine_detail_topic_item, null);
            holder = new TopicSelectViewHolder(this);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.more_fragment_mine_detail_topic_item_tv);
            holder.button = (Button) convertView
                    .findViewById(R.id.more_fragment_mine_detail_topic_item_btn);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.more_fragment_mine_detail_topic_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (TopicSelectViewHolder) convertView.getTag();
        }
        // AppHelper picks the background from the position. It is set on every bind because views
        // are recycled.
        holder.layout
                .setBackgroundDrawable((AppHelper.getItemBackground(activity,
                        position)));

        holder.textView.setText(activity.options[position]);

        if(activity.selectedFlags[position])
        {
            holder.button.setText(activity.getString(R.string.delete));
        }
        else
        {
            holder.button.setText("+");
        }

        // The listener gets this row's holder so it can relabel the button without refreshing the
        // whole list.
        holder.button.setOnClickListener(new TopicSelectItemClickListener(this, position, holder));
        return convertView;
    }
}
