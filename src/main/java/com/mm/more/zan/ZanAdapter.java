/*
 * Binds each ZanUser in the shared list to a row showing avatar, nick, up to three tag labels and
 * a follow state, and sends the follow toggle request for a row. getView recycles rows through
 * ZanViewHolder and attaches a fresh ZanLikeClickListener on each bind. That listener calls
 * toggleLike, and the reply in ZanLikeCallback flips the row's focused flag and redraws the list.
 * progressDialog is owned here and shared: the click listener shows it and the callback dismisses
 * it.
 */
package com.mm.more.zan;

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
import com.mm.bill.ZanUser;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.util.List;

/**
 * 赞 数据Adapter
 */
public class ZanAdapter extends BaseAdapter {

    String logTag = "MoreZanAdapter";
    Context context;
    List items;
    LoadingDialog progressDialog;

    public ZanAdapter(Context c, List items) {
        this.context = c;
        this.items = items;
        progressDialog = new LoadingDialog(context);
    }

    // 更改点赞与否状态
    final void toggleLike(int position, int szcr) {
        // uid1 is the signed-in user and uid2 is the row's user. cr is 1 when the row is focused
        // and 0 otherwise; ZanLikeCallback maps 0 to focused and any other value to not focused.
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUserId());
        params.put("uid2", ((ZanUser) items.get(position)).getUserId());
        params.put("cr", szcr);
        WebRequests.post(ApiEndpoints.focus, params, new ZanLikeCallback(this, szcr, position));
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
        // Ids are positions, so after a refresh the same id can belong to a different user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZanViewHolder holder;

        // Inflates the row and looks up its subviews only for a new row; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.more_fragment_zan_item, null);
            holder = new ZanViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.more_fragment_focus_item_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.more_fragment_focus_item_name);
            holder.focusLayout = (RelativeLayout) convertView.findViewById(R.id.more_fragment_focus_item_focus_layout);
            holder.focusedView = (TextView) convertView.findViewById(R.id.more_fragment_focus_item_focus_each_layout);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.more_fragment_focus_item_focus_add_layout);

            holder.label1 = (TextView) convertView.findViewById(R.id.lable1);
            holder.label2 = (TextView) convertView.findViewById(R.id.lable2);
            holder.label3 = (TextView) convertView.findViewById(R.id.lable3);

            convertView.setTag(holder);
        } else {
            holder = (ZanViewHolder) convertView.getTag();
        }
        // Recreated on every bind because recycled rows change position; a listener kept from an
        // earlier bind would toggle the wrong user.
        holder.focusLayout.setOnClickListener(new ZanLikeClickListener(this, position));
        // Both branches set both views, since a recycled row may still carry the other state from
        // its last use.
        if (((ZanUser) items.get(position)).isFocused()) {
            holder.addLayout.setVisibility(View.GONE);
            holder.focusedView.setVisibility(View.VISIBLE);
        } else {
            holder.focusedView.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
        }

        WebHelper.loadImage(context, ((ZanUser) items.get(position)).getPic1(), holder.avatar);
        holder.nameView.setText(((ZanUser) items.get(position)).getNick());

        AppHelper.bindClickableTopicLabels(context, ((ZanUser) items.get(position)).getTags(), holder.label1,
                holder.label2, holder.label3, false);

        return convertView;
    }

}
