package com.mm.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.main.MainActivity;

class MsgFragmentItemClickListener implements AdapterView.OnItemClickListener 
{
    final MsgFragment fragment;
    MsgFragmentItemClickListener(MsgFragment fragment) {
    	this.fragment = fragment;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View viewItem, int position,
			long id) 
	{
		fragment.listView.setEnabled(false);
		
		Intent intent = new Intent();
		if (0 == position) {
			intent.setClass(fragment.getActivity(), WhoSendActivity.class);
			fragment.badgeVisible[0] = false;
		}
		else if (1 == position) {
			intent.setClass(fragment.getActivity(), SingleRecommendActivity.class);
			fragment.badgeVisible[1] = false;
		}
		else if (2 == position)  {
			intent.setClass(fragment.getActivity(), NotificationCenterActivity.class);
			fragment.badgeVisible[2] = false;
		}
	    
	    fragment.startActivity(intent);
	    fragment.adapter.badges = fragment.badgeVisible;
	    // stops at the first badge still shown; hides the red point only when none is left
	    for (int j=0;j<fragment.badgeVisible.length && !fragment.badgeVisible[j];j++) {
    		if (2==j && !fragment.badgeVisible[j]) {
    			MainActivity.redPointView.setVisibility(View.GONE);
    		}
    	}
	    fragment.adapter.notifyDataSetChanged();
	}

}
