/*
 * Serializable request data with a position, its geohash, area codes, a random type and a request
 * id, all kept as strings. Every field except requestId has a default, so a new instance can be
 * sent before any setter runs; requestId stays null until it is set. toString lists every field.
 */
package com.mm.bill;

import com.mm.utils.location.GeoHashEncoder;

import java.io.Serializable;

public class SendRandomInfo implements Serializable {

	private String longitude = "113.30765"; // 当前位置经度Longitude

	private String latitude = "23.120049"; // 当前位置纬度Latitude

	/**
	 * Java runs field initializers in the order they are written, so this line must stay below
	 * latitude and longitude; above them both would still be null, and Double.parseDouble(null)
	 * throws NullPointerException. The hash is computed once from the defaults, and setLatitude
	 * and setLongitude leave it unchanged; only setGeohash replaces it.
	 */
	private String geohash = new GeoHashEncoder().encode(
			Double.parseDouble(latitude), Double.parseDouble(longitude)); // 地址标签

	private String countryCode = "86"; // 国家代码

	private String proCode = "7"; // 省市代码

	private String cityCode = "257"; // 城市代码

	private String randomType = "0"; // 随机类型

	private String requestId;

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getGeohash() {
		return geohash;
	}

	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getProCode() {
		return proCode;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getRandomType() {
		return randomType;
	}

	public void setRandomType(String randomType) {
		this.randomType = randomType;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Override
	public String toString() {
		return "SendRandomInfo [longitude=" + longitude + ", latitude="
				+ latitude + ", geohash=" + geohash + ", countryCode="
				+ countryCode + ", proCode=" + proCode + ", cityCode="
				+ cityCode + ", randomType=" + randomType + ", requestId="
				+ requestId + "]";
	}
}
