/*
 * Click handler that opens the gift screen, launching it through the fragment with the fragment's
 * host activity as context.
 */
package com.mm.ggmm;

import android.content.Intent;
import android.view.View;

import com.mm.gift.GiftGgmmActivity;

class GiftOpenClickListener implements View.OnClickListener {

	final GgmmGiftFragment fragment;

	GiftOpenClickListener(GgmmGiftFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				GiftGgmmActivity.class);
		fragment.startActivity(intent);
	}

}
