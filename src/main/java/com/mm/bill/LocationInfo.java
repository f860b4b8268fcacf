/*
 * Holds a location as five strings, each null until its setter runs; province and city also have
 * getters.
 */
package com.mm.bill;

public class LocationInfo {

	private String province;

	private String city;

	private String cityCode;

	private String latitude; // 当前位置纬度

	private String longitude; // 当前位置经度

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Every field is printed, and unset ones appear as the word null: with only province "A" set
	 * the output starts "LocationInfo [province=A, city=null".
	 */
	@Override
	public String toString() {
		return "LocationInfo [province=" + province + ", city=" + city
				+ ", cityCode=" + cityCode + ", latitude=" + latitude
				+ ", longitude=" + longitude + "]";
	}

}
