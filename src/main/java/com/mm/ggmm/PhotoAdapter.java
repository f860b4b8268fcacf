/*
 * Backs the photo grid with one image cell per thumbUrls entry. Each bind loads that thumbnail
 * into the recycled cell and attaches a PhotoClickListener2 that carries the position.
 */
package com.mm.ggmm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mianmian.R;
import com.mm.web.WebHelper;

/**
 * Grid adapter that reads the fragment's thumbUrls list directly, so the fragment must call
 * notifyDataSetChanged after changing that list.
 */
class PhotoAdapter extends BaseAdapter {
    final GgmmPhotoFragment fragment;
    PhotoAdapter(GgmmPhotoFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.thumbUrls.size();
    }

    public Object getItem(int position) {
        return fragment.thumbUrls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	PhotoViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(),
                    R.layout.more_fragment_mine_photo_item, null);
            viewHolder = new PhotoViewHolder();
            assert convertView != null;
            viewHolder.image = (ImageView)convertView
                    .findViewById(R.id.more_fragment_mine_photo_item_iv);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (PhotoViewHolder)convertView.getTag();
        }

        // A fresh listener is set on each bind because a recycled cell may now stand for another
        // position. The same position indexes thumbUrls here and photoUrls in the viewer, so both
        // lists must keep the same order.
        viewHolder.image.setOnClickListener(new PhotoClickListener2(this, position));

        WebHelper.loadImageAndClearBackground(fragment.getActivity(),
                fragment.thumbUrls.get(position), viewHolder.image);
        return convertView;
    }
}
