/*
 * A single-method interface, so a lambda can serve as the listener.
 */
package com.mm.lbs.location;

import com.mm.bill.LocationInfo;

// 定位结果回调，定位失败时为 null。
public interface LocationChangeListener {
	void onLocationChanged(LocationInfo loc);
}
