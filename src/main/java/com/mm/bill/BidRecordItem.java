package com.mm.bill;

public class BidRecordItem {

	/**
	 * Every field except bidderId starts as an empty string, so those getters return "" until set.
	 * getNick returns null until setNick is called.
	 */
	private String recordId = "";

	private String bidAmount = "";

	private String bidderId;

	private String bidTime = "";

	private String status = "";

	private String remark = "";

	private String extra = "";

	public String getUserId() {
		return recordId;
	}

	public void setUid(String recordId) {
		this.recordId = recordId;
	}

	public String getBidId() {
		return bidAmount;
	}

	public void setAid(String bidAmount) {
		this.bidAmount = bidAmount;
	}

	public String getNick() {
		return bidderId;
	}

	public void setNick(String bidderId) {
		this.bidderId = bidderId;
	}

	public String getTime() {
		return bidTime;
	}

	public void setEndTime(String bidTime) {
		this.bidTime = bidTime;
	}

	public String getHeadUrl() {
		return status;
	}

	public void setUpic1(String status) {
		this.status = status;
	}

	public String getLabels() {
		return extra;
	}

	public void setUpic2(String remark) {
		this.remark = remark;
	}

	public void setTc(String extra) {
		this.extra = extra;
	}

}
