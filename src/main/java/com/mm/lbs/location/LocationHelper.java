/*
 * Turns each location result that the Baidu location client reports into a LocationInfo for a
 * single listener. The constructor registers this object on the client, and setListener can be
 * called afterward; until a listener is set, results are dropped. A result of type GPS, network,
 * offline or cache yields province, city and coordinates as decimal strings, while a null result
 * reaches the listener as null.
 */
package com.mm.lbs.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.mm.bill.LocationInfo;

/**
 * 接收百度定位结果，转成 LocationInfo 交给监听者。
 */
public class LocationHelper implements BDLocationListener {
	private LocationChangeListener listener;

	public LocationHelper(LocationClient locationClient) {
		locationClient.registerLocationListener(this);
	}

	public void setListener(LocationChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (listener == null) {
			return;
		}
		if (location == null || !isSuccess(location.getLocType())) {
			listener.onLocationChanged(null);
			return;
		}
		LocationInfo info = new LocationInfo();
		info.setProvince(location.getProvince());
		info.setCity(location.getCity());
		info.setLatitude(String.valueOf(location.getLatitude()));
		info.setLongitude(String.valueOf(location.getLongitude()));
		listener.onLocationChanged(info);
	}

	/**
	 * Only these four types count as success; any other code, such as an error code, makes
	 * onReceiveLocation pass null.
	 */
	private static boolean isSuccess(int locType) {
		return locType == BDLocation.TypeGpsLocation
				|| locType == BDLocation.TypeNetWorkLocation
				|| locType == BDLocation.TypeOffLineLocation
				|| locType == BDLocation.TypeCacheLocation;
	}
}
