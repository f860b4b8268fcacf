/*
 * Grid adapter over the fragment's imagePaths. It puts a fixed add-photo tile at position 0, ahead
 * of the thumbnails, and recycles cell views through PhotoViewHolder.
 */
package com.mm.more.mine.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mianmian.R;
import com.mm.web.WebHelper;

@SuppressLint("HandlerLeak")
class PhotoGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final MinePhotoFragment fragment;
	
	public PhotoGridAdapter(MinePhotoFragment fragment, Context context) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The handler is created in initView on the main thread, so refresh can be called from any
	 * thread and the redraw still runs on the main thread.
	 */
	Handler handler = new AdapterRefreshHandler(this); 

	public void refresh() {
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

	@Override
	public int getCount() {
		// One extra cell for the add tile: with 3 photos, the grid has 4 cells.
		return fragment.imagePaths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_fragment_mine_photo_item, parent, false);
			holder = new PhotoViewHolder(this);
			holder.imageView = (ImageView)convertView.findViewById(R.id.more_fragment_mine_photo_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder)convertView.getTag();
		}
			
		if (position == 0) {
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.more_fragment_mine_photo_add));
		} else {
			// Positions after 0 map to imagePaths[position - 1], so position 1 shows the first
			// photo.
			WebHelper.loadImageAndClearBackground(fragment.getActivity(), (String) fragment.imagePaths.get(position - 1), holder.imageView);
		}
		
		return convertView;
	}
}
