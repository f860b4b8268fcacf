package com.mm.msg;

import android.view.View;

class NotificationRetryClickListener implements View.OnClickListener 
{
	final NotificationCenterActivity activity;
	NotificationRetryClickListener(NotificationCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.loadFailView.setVisibility(View.GONE);
		activity.loadList(true);
	}
}
