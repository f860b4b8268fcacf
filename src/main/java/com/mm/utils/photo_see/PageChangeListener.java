/*
 * Keeps GgmmSeePhotoActivity's page indicator and currentPosition in step with the pager. Only
 * page selection matters; the scroll callbacks do nothing.
 */
package com.mm.utils.photo_see;

import android.support.v4.view.ViewPager;

final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final GgmmSeePhotoActivity activity;

  PageChangeListener(GgmmSeePhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    // Selecting page index 4 of 6 images shows "5/6".
    this.activity.pageIndicator.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(this.activity.imageUrls.size()).toString());
    // SaveClickListener reads this field to choose which image to save.
    this.activity.currentPosition = position;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }
}
