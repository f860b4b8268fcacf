// Stands in for the Baidu location SDK's BDLocation: a position with its province and city.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;

	BDLocation(double latitude, double longitude, String province, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
	}

	/** "lat,lng,province,city" (province and city may be left out); null or malformed gives null. */
	static BDLocation fromSetting(String setting) {
		if (setting == null) {
			return null;
		}
		String[] parts = setting.split(",");
		if (parts.length < 2) {
			return null;
		}
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
					parts.length > 2 ? parts[2].trim() : "", parts.length > 3 ? parts[3].trim() : "");
		} catch (NumberFormatException e) {
			return null;
		}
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
