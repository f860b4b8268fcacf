/*
 * Handles the back button and taps on search result rows. Row positions are offset by a header at
 * position 0, so position 1 opens GgmmInfoActivity for results index 0 with its userId and nick.
 * Positions past the results size call onLoadMore instead.
 */
package com.mm.mianmian;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.UserInfo3;
import com.mm.ggmm.GgmmInfoActivity;

class SearchFruzzyListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final SearchFruzzyActivity activity;
	
	SearchFruzzyListener(SearchFruzzyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.actionbar_back:
        	activity.finish();
            break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.mianmian_fragment_search_fruzzy_lv:
			// With 10 results, positions 1 to 10 open a profile and 11 or above call onLoadMore.
			if(activity.results.size() >= position) {
				// position 0 is the list header
				if(position > 0) {
					// Disabling the list blocks further taps until it is enabled again.
					activity.listView.setEnabled(false);
					Intent intent = new Intent(activity, GgmmInfoActivity.class);
					intent.putExtra("userId", ((UserInfo3) activity.results.get(position - 1)).getUserId());
					intent.putExtra("nick", ((UserInfo3) activity.results.get(position - 1)).getNick());
					activity.startActivity(intent);
				}
			} else {
				activity.onLoadMore();
			}
			break;
		}
	}

}
