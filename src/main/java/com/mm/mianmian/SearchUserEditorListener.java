/*
 * When the keyboard's search action fires, it opens SearchFruzzyActivity with the current input
 * text as searchContent and returns true to consume the event; other actions return false so
 * default handling continues.
 */
package com.mm.mianmian;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchUserEditorListener implements TextView.OnEditorActionListener {

	final SearchUserActivity activity;
	
	SearchUserEditorListener(SearchUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			Intent intent = new Intent(activity, SearchFruzzyActivity.class);
			intent.putExtra("searchContent", activity.searchInput.getText().toString());
			activity.startActivity(intent);
			return true;
		}
		return false;
	}
	
}
