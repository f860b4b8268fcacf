// Stands in for the Baidu location SDK's BDLocation: a position with its province and city.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkException = 63;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;

	BDLocation(int locType, double latitude, double longitude, String province, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
	}

	/** "lat,lng,province,city" (province and city may be left out); null or malformed gives a failed fix. */
	static BDLocation fromSetting(String setting) {
		BDLocation failed = new BDLocation(TypeNetWorkException, 0, 0, "", "");
		if (setting == null) {
			return failed;
		}
		String[] parts = setting.split(",");
		if (parts.length < 2) {
			return failed;
		}
		try {
			// Every parsed setting is reported as a GPS fix (61), whereas the Baidu SDK sets the
			// type by how the fix was made, such as 161 for network.
			return new BDLocation(TypeGpsLocation, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
					parts.length > 2 ? parts[2].trim() : "", parts.length > 3 ? parts[3].trim() : "");
		} catch (NumberFormatException e) {
			return failed;
		}
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
