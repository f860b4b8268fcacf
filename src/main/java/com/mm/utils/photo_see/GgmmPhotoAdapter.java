/*
 * Feeds a ViewPager from the activity's imageUrls. Each page is a new ZoomImageView filled by
 * WebHelper.loadImage, and that view also serves as the page key, which isViewFromObject compares
 * by identity.
 */
package com.mm.utils.photo_see;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.web.WebHelper;

// 每页一张可缩放的图片
class GgmmPhotoAdapter extends PagerAdapter {
	final GgmmSeePhotoActivity activity;

	GgmmPhotoAdapter(GgmmSeePhotoActivity activity) {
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
	public Object instantiateItem(ViewGroup container, int position) {
		ZoomImageView imageView = new ZoomImageView(container.getContext());
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		WebHelper.loadImage(activity, (String) activity.imageUrls.get(position), imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not reused: a destroyed page is removed, and scrolling back creates and loads
		// a fresh view.
		container.removeView((View) object);
	}
}
