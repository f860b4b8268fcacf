/*
 * Lists provinces read from "city.xml" by RegionLoader. The names go into items, which
 * PositionAdapter reads through this activity. PositionItemClickListener gets both the activity
 * and the adapter. The selection fields start as false and null.
 */
package com.mm.more.setting;

import android.os.Bundle;
import android.widget.ListView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.location.RegionLoader;

import java.util.List;

public class PositionSelectActivity extends MyActivity{
	private ListView listView;
	List<String> items = null; 
	RegionLoader cityLoader;
	
	boolean hasSelected = false;
	String selectedProvince = null;
	String selectedCity = null;
	
	@SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_fragment_mine_edit_info_position_select);
		cityLoader = new RegionLoader(this, "city.xml");
		listView = (ListView) this.findViewById(R.id.more_fragment_mine_edit_info_position_select_lv);
		
		// items must be filled before the adapter is created on the next lines.
		items = cityLoader.getProvinceNames();
		
		PositionAdapter adapter = new PositionAdapter(this);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PositionItemClickListener(this, adapter));

    }
	
}
