package com.mm.msg;

import android.view.View;
import android.widget.Toast;

class MsgFragmentClickListener implements View.OnClickListener {
	final MsgFragment fragment;
	MsgFragmentClickListener(MsgFragment fragment) {
    	this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		Toast.makeText(fragment.getActivity(), "click", Toast.LENGTH_SHORT).show();
	}
}
