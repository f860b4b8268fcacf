/*
 * Handles the filter popup's radio group. rb1 sets sort type 0 and resets the position hint with a
 * fixed suffix. rb2 sets type 1 and starts Baidu location with the fragment as listener. These
 * choices stay pending until the popup's confirm button copies sortType into filterType; rb3 is
 * handled by click instead.
 */
package com.mm.mianmian;

import android.widget.RadioGroup;

import com.mianmian.R;
import com.mm.lbs.location.LocationHelper;

class FilterTypeChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	final FaceFragment fragment;

	FilterTypeChangeListener(FaceFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.mianmian_fragment_filter_popup_rb1:
			fragment.sortType = 0;
			fragment.locationType = "0";
			fragment.positionText = fragment
					.getString(R.string.filter_popup_position);
			fragment.positionHint.setText(fragment.positionText + "（全国）");

			break;
		case R.id.mianmian_fragment_filter_popup_rb2:
			fragment.sortType = 1;
			fragment.locationType = "1";
			// The client and LocationHelper are created once and reused, so checking rb2 again
			// only calls start() again, without registering the listener twice.
			if (fragment.locationClient == null) {
				fragment.locationClient = new com.baidu.location.LocationClient(
						fragment.getActivity());
			}
			if (fragment.locationListener == null) {
				fragment.locationListener = new LocationHelper(
						fragment.locationClient);
				fragment.locationListener.setListener(fragment);
			}
			fragment.locationClient.start();
			break;
		
		
		}

	}

}
