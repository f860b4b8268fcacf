/*
 * Handles clicks on the user search screen. The cancel button closes the activity, and a tap on
 * the layout hides the soft keyboard. A tap on the topic grid opens TopicSameActivity with the
 * entry at that position in AppHelper.hobbyLabels. A tap on the image grid opens LableSameActivity
 * with the entry at that position in sexTags.
 */
package com.mm.mianmian;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.ggmm.LableSameActivity;
import com.mm.more.mine.detail.TopicSameActivity;
import com.mm.utils.AppHelper;

class SearchUserClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final SearchUserActivity activity;
	
	SearchUserClickListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.mianmian_fragment_search_user_search_cancel:
        	activity.finish();
            break;
        case R.id.mianmian_fragment_search_user_layout:
        	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.topic_gv:
			Intent intent = new Intent(activity, TopicSameActivity.class);
			// The position indexes the array directly, so the grid must list its entries in the
			// same order as the array.
			intent.putExtra("topicStr", AppHelper.hobbyLabels[position]);
			activity.startActivity(intent);
			break;
		case R.id.image_gv:
			Intent intent2 = new Intent(activity, LableSameActivity.class);
			intent2.putExtra("tag", activity.sexTags[position]);
			activity.startActivity(intent2);
			break;
		}
	}

}
