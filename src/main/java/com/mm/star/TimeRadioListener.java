/*
 * Maps the four time radio buttons to selectedTime strings "180", "300", "600" or "900", which
 * JoinBidHandler passes on as remainingSeconds.
 */
package com.mm.star;

import android.widget.RadioGroup;

class TimeRadioListener implements RadioGroup.OnCheckedChangeListener {

	final BidMineDetailFragment fragment;

	TimeRadioListener(BidMineDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id matching none of the four buttons leaves selectedTime unchanged.
		if (fragment.timeRadio1.getId() == checkedId) {
			fragment.selectedTime = "180";
		} else if (fragment.timeRadio2.getId() == checkedId) {
			fragment.selectedTime = "300";
		} else if (fragment.timeRadio3.getId() == checkedId) {
			fragment.selectedTime = "600";
		} else if (fragment.timeRadio4.getId() == checkedId) {
			fragment.selectedTime = "900";
		}
	}
}
