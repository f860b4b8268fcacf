/*
 * Click listener that closes the photo viewer activity it was given.
 */
package com.mm.utils.photo_see;

import android.view.View;

final class ActivityFinishListener
  implements View.OnClickListener
{
  final GgmmSeePhotoActivity activity;

  ActivityFinishListener(GgmmSeePhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.finish();
  }
}
