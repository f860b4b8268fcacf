/*
 * Pager adapter over the fragment's pageImages, with the page count taken from faceIds; each
 * position wraps modulo the image count, so the same ImageViews are reused.
 */
package com.mm.mianmian;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class FaceFragment$MyAdapter extends PagerAdapter
{	FaceFragment fragment;
	@Override
	public int getCount()
	{
		
		// The count comes from faceIds, not pageImages; with 4 images, position 5 shows image 1.
		return fragment.faceIds.length;
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
	
		// Each page's key object is the ImageView itself, so an identity check matches a view to
		// its page.
		return (arg0 == arg1);
	}
	@Override
	public Object instantiateItem(View container, int position)
	{
		
		((ViewPager) container).addView(fragment.pageImages[position % fragment.pageImages.length], 0);
		
		return fragment.pageImages[position % fragment.pageImages.length];
	}
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		
		((ViewPager) container).removeView(fragment.pageImages[position % fragment.pageImages.length]);
	}
}
