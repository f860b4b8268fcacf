/*
 * Holds bid state as plain fields: the bid count and current price start as "0", status as 0, and
 * the other fields as "". Each accessor works on the field named in its parameter: Time is the bid
 * count, Province the max price, City the start time and Level the status. setCountry writes the
 * min price and setVideoUrl the end time.
 */
package com.mm.bill;

public class BidInfo {

	private String bidCount = "0";// 竞价次数

	private String minPrice = "";// 最低价格

	private String maxPrice = "";// 最大价格

	private String startTime = "";// 开始时间

	private int status = 0;// 竞价状态

	private String endTime = "";// 结束时间

	private String currentPrice = "0";// 当前竞价

	public String getTime() {
		return bidCount;
	}

	public void setLevel(int status) {
		this.status = status;
	}

	public void setTime(String bidCount) {
		this.bidCount = bidCount;
	}

	public String getProvince() {
		return maxPrice;
	}

	public void setCountry(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getCity() {
		return startTime;
	}

	public void setProvince(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public int getLevel() {
		return status;
	}

	public void setCity(String startTime) {
		this.startTime = startTime;
	}

	public String getBidPrice() {
		return currentPrice;
	}

	public void setVideoUrl(String endTime) {
		this.endTime = endTime;
	}

	public void setBidPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
}
