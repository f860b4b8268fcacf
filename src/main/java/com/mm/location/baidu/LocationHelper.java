package com.mm.location.baidu;

import com.baidu.location.k;

// 与 com.mm.lbs.location.LocationHelper 相同。
public class LocationHelper extends com.mm.lbs.location.LocationHelper {

	public LocationHelper(k locationClient) {
		super(locationClient);
	}
}
