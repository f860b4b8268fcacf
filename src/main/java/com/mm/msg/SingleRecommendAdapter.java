/*
 * Binds RecommendUser objects to rows of the single-recommendation list. A row is inflated only
 * when none is recycled, and its views are kept in a SingleRecommendViewHolder tag. Each bind
 * loads the head image through WebHelper, sets the nickname and passes the user's labels to
 * AppHelper to fill up to three label views. The list is shared with the activity and with the
 * response handler that fills it.
 */
package com.mm.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.model.RecommendUser;
import com.mm.utils.AppHelper;
import com.mm.web.WebHelper;

import java.util.List;

public class SingleRecommendAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public SingleRecommendAdapter(Context c, List items) {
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
        // Ids equal positions and change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleRecommendViewHolder holder;
        if (convertView == null) {
            convertView = View
                    .inflate(context, R.layout.msg_single_recommend_list_item, null);
            holder = new SingleRecommendViewHolder();
            holder.headView = (ImageView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.firstLabel = (TextView) convertView.findViewById(R.id.lable1);
            holder.secondLabel = (TextView) convertView.findViewById(R.id.lable2);
            holder.thirdLabel = (TextView) convertView.findViewById(R.id.lable3);
            convertView.setTag(holder);
        } else {
            holder = (SingleRecommendViewHolder) convertView.getTag();
        }

        // Every bind reloads the image into the view, because a recycled row still shows the image
        // of the user it last held.
        WebHelper
                .loadImage(context, ((RecommendUser) items.get(position)).getHeadUrl(), holder.headView);
        holder.nameView.setText(((RecommendUser) items.get(position)).getNick());
        AppHelper.bindClickableTopicLabels(context, ((RecommendUser) items.get(position))
                .getLabels(), holder.firstLabel, holder.secondLabel, holder.thirdLabel, false);
        return convertView;
    }

}
