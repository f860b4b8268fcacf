/*
 * Click handler for the membership fragment's button; each click starts AccountActivity from the
 * fragment's hosting activity.
 */
package com.mm.more.mine.vip;

import android.content.Intent;
import android.view.View;

import com.mm.more.account.AccountActivity;

class MineVipClickListener implements View.OnClickListener {
	final MineVipFragment fragment;

	MineVipClickListener(MineVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), AccountActivity.class));
	}

}
