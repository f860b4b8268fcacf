/*
 * Retries the first load after a failure: it shows the spinner, hides the fail view and refreshes
 * with failure feedback enabled.
 */
package com.mm.more.star_friend;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	final StarFriendActivity activity;

	RetryClickListener(StarFriendActivity at){
		this.activity = at;
	}

	@Override
	public void onClick(View v) {
		
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.loadFailView.setVisibility(View.GONE);
		activity.refreshFriends(true);
		
	}
}
