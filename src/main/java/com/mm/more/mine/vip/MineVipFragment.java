/*
 * Builds the membership screen once and reuses it. The first onCreateView inflates the layout and
 * wires its button to MineVipClickListener, and later calls return that same view.
 */
package com.mm.more.mine.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mianmian.R;

/**
 * 我的会员 fragment
 */
public class MineVipFragment extends Fragment {

	private View contentView;

	private Button vipButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.more_fragment_mine_vip_fragment, container, false);

			initViews();
		}
		// A cached view may still be attached to the container from an earlier onCreateView, and
		// Android refuses to add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	private void initViews() {
		vipButton = (Button) contentView.findViewById(R.id.more_fragment_mine_vip_fragment_btn);
		vipButton.setOnClickListener(new MineVipClickListener(this));

	}
}
