/*
 * Binds the fragment's recordList to list rows, showing each record's avatar, nickname, time and
 * up to three topic labels. A row is inflated only when no recycled view is offered, and its child
 * views are cached in a RecordViewHolder stored as the view's tag. Every call then refills that
 * holder from the record at the given position.
 */
package com.mm.star;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.BidRecordItem;
import com.mm.utils.AppHelper;
import com.mm.web.WebHelper;

class BidMineRecordAdapter extends BaseAdapter {
    final BidMineRecordFragment fragment;

    BidMineRecordAdapter(BidMineRecordFragment bidMineRecordFragment) {
        this.fragment = bidMineRecordFragment;
    }

    /**
     * The count reads the fragment's list directly, so changes to recordList appear only after
     * notifyDataSetChanged.
     */
    public int getCount() {
        return this.fragment.recordList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // A null convertView means no recycled row is available, so inflate one and look up its
        // children once.
        if (convertView == null) {
            convertView = View.inflate(this.fragment.getActivity(), R.layout.star_bid_mine_record_lv_item, null);
            holder = new RecordViewHolder(this);
            holder.head = (ImageView) convertView.findViewById(R.id.star_bid_mine_record_item_head);
            holder.name = (TextView) convertView.findViewById(R.id.star_bid_mine_record_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.star_bid_mine_record_item_time);
            holder.label1 = (TextView) convertView.findViewById(R.id.lable1);
            holder.label2 = (TextView) convertView.findViewById(R.id.lable2);
            holder.label3 = (TextView) convertView.findViewById(R.id.lable3);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        // The position is used as a recordList index with no offset, and the record is fetched
        // again for each field.
        WebHelper.loadImage(this.fragment.getActivity(), ((BidRecordItem) this.fragment.recordList.get(position)).getHeadUrl(), holder.head);
        holder.name.setText(((BidRecordItem) this.fragment.recordList.get(position)).getNick());
        holder.time.setText(((BidRecordItem) this.fragment.recordList.get(position)).getTime());
        AppHelper.bindClickableTopicLabels(this.fragment.getActivity(), ((BidRecordItem) this.fragment.recordList.get(position)).getLabels(), holder.label1, holder.label2, holder.label3, false);
        return convertView;
    }
}
