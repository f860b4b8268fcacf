/*
 * Activity that lists city names from the region data file in a ListView. Item clicks go to
 * LbsPositionItemClickListener, which is given this activity and the adapter.
 */
package com.mm.mianmian;

import android.os.Bundle;
import android.widget.ListView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.location.RegionLoader;

import java.util.List;

public class LBSPositionSelectActivity extends MyActivity
{


	com.mm.bill.PositionInfo positionInfo;

	RegionLoader cityLbsReader;
	private ListView listView;
	List<String> cityList = null;
	boolean hasSelection = false;
	String initialCity = null;
	String selectedPosition = null;
	String selectedCity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_fragment_mine_edit_info_position_select);
		// Reads the same city_lbs.xml file that FaceFragment uses for its region lookups.
		cityLbsReader = new RegionLoader(this, "city_lbs.xml");
		listView = (ListView) findViewById(R.id.more_fragment_mine_edit_info_position_select_lv);
		// The city list comes from the reader's flattened data, and it is loaded before the
		// adapter is created.
		cityList = this.cityLbsReader.getFlatData().getCityList();
		LbsPositionAdapter adapter=new LbsPositionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(
				new LbsPositionItemClickListener(this,adapter));
	}

}
