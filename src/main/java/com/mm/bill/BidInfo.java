package com.mm.bill;

public class BidInfo {

	/**
	 * Count and current price start as "0", the other text fields as empty strings and status as
	 * 0. Prices are text and need parsing before any numeric comparison.
	 */
	private String bidCount = "0";// 竞价次数

	private String minPrice = "";// 最低价格

	private String maxPrice = "";// 最大价格

	private String startTime = "";// 开始时间

	private int status = 0;// 竞价状态

	private String endTime = "";// 结束时间

	private String currentPrice = "0";// 当前竞价

	public String getBidCount() {
		return bidCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setBidCount(String bidCount) {
		this.bidCount = bidCount;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
}
