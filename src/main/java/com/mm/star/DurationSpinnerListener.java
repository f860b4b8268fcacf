/*
 * Mirrors the spinner selection into the fragment's selectedPrice from priceValues.
 */
package com.mm.star;

import android.view.View;
import android.widget.AdapterView;

class DurationSpinnerListener implements AdapterView.OnItemSelectedListener {
	final BidMineDetailFragment fragment;

	DurationSpinnerListener(BidMineDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// Position indexes priceValues directly, so it needs one entry per spinner item.
		fragment.selectedPrice = fragment.priceValues[position];
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
