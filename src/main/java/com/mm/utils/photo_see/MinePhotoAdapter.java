/*
 * Pager adapter that builds one ZoomImageView per entry of the activity's imageUrls list. It reads
 * the list on every call, so the list's size is the page count.
 */
package com.mm.utils.photo_see;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.web.WebHelper;

// 自己的照片，删除一张后所有页面重建
class MinePhotoAdapter extends PagerAdapter {
	final MineSeePhotoActivity activity;

	MinePhotoAdapter(MineSeePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so pages after a
		// removed URL reload at their new positions instead of keeping old images.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ZoomImageView imageView = new ZoomImageView(container.getContext());
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The stored string goes to WebHelper.loadImage unchanged, with the activity as context.
		WebHelper.loadImage(activity, (String) activity.imageUrls.get(position), imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object is the view itself, which is what isViewFromObject compares against.
		container.removeView((View) object);
	}
}
