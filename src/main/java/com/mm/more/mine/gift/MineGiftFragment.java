/*
 * Shows the gift section with a check link that opens the user's gifts. The inflated view is kept
 * and returned again on later onCreateView calls.
 */
package com.mm.more.mine.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mianmian.R;

public class MineGiftFragment extends Fragment {

	private TextView checkView;
	private View rootView;
	
	/**
	 * Static, so it is shared by all fragment instances; MineGiftClickListener calls it on every
	 * tap.
	 */
	public static GiftRefreshListener listener;
	
	private void initViews()
	{
		checkView = (TextView) rootView.findViewById(R.id.more_fragment_mine_gift_fragment_check);
		checkView.setOnClickListener(new MineGiftClickListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.more_fragment_mine_gift_fragment, container,
					false);
			initViews();
		}

		// A reused rootView may still be attached to its previous container, and adding a view
		// that has a parent fails. It is detached first for that reason.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

}
