/*
 * Click handler that hides the activity's guide overlay by setting guideLayout to GONE, so it no
 * longer takes layout space.
 */
package com.mm.main;

import android.view.View;

class HideTipClickListener implements View.OnClickListener
{
	final MainActivity activity;
	HideTipClickListener(MainActivity activity)
	{
	   this.activity=activity; 
	}
	@Override
	  public void onClick(View v) 
	  {
		this.activity.guideLayout.setVisibility(View.GONE);
	  }
}
