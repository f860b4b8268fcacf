package com.mm.bill;

public class BidRecordItem {

	/**
	 * Every field except bidderId starts as an empty string, so those getters return "" until set.
	 * getBidderId returns null until setBidderId is called.
	 */
	private String recordId = "";

	private String bidAmount = "";

	private String bidderId;

	private String bidTime = "";

	private String status = "";

	private String remark = "";

	private String extra = "";

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getBidAmount() {
		return bidAmount;
	}

	public void setBidAmount(String bidAmount) {
		this.bidAmount = bidAmount;
	}

	public String getBidderId() {
		return bidderId;
	}

	public void setBidderId(String bidderId) {
		this.bidderId = bidderId;
	}

	public String getBidTime() {
		return bidTime;
	}

	public void setBidTime(String bidTime) {
		this.bidTime = bidTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExtra() {
		return extra;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
