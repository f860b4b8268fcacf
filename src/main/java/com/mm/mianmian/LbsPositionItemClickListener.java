/*
 * Two-step position picker. On the first click it stores the row's name and code, loads that
 * entry's sub-list and swaps it into the adapter. The second click returns the chosen sub-entry to
 * the caller and closes the activity. The activity's hasSelection flag records which step is
 * active.
 */
package com.mm.mianmian;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LbsPositionItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final LBSPositionSelectActivity activity;
	private final LbsPositionAdapter adapter;

	LbsPositionItemClickListener(LBSPositionSelectActivity activity2,
			LbsPositionAdapter adapter2) {
		activity = activity2;
		adapter = adapter2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!activity.hasSelection) {
			activity.initialCity = activity.cityList.get(position);
			// The same position indexes cityList, the flat code list and getCityData, so all three
			// must share one order.
			activity.selectedCity = activity.cityLbsReader.getFlatData()
					.getCodes().get(position);
			activity.positionInfo = activity.cityLbsReader
					.getCityData(position);
			activity.cityList = activity.positionInfo.getNames();
			adapter.notifyDataSetChanged();
			activity.hasSelection = true;
		} else {
			// Here position indexes the sub-list, which also holds the codes, latitudes and
			// longitudes read below.
			activity.selectedPosition = activity.cityList
					.get(position);
			Intent extra = new Intent();
			extra.putExtra("city_posi", position);
			extra.putExtra("lbsPositionInfo", activity.positionInfo);
			extra.putExtra("province", activity.initialCity);
			extra.putExtra("provinceCode", activity.selectedCity);
			extra.putExtra("cityCode", activity.positionInfo.getCodes()
					.get(position));
			extra.putExtra("latitude", activity.positionInfo.getLatitudes().get(
					position));
			extra.putExtra("longitude", activity.positionInfo.getLongitudes().get(
					position));
			// Result code 10001 matches the request code FaceFragmentClickListener passes when it
			// opens this picker.
			activity.setResult(10001, extra);
			activity.finish();
		}
	}
}
