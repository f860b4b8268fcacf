/*
 * Holds one VIP or bean purchase detail; its setters take the short keys (be, ch, bd, pn, mt, vt1,
 * vt2), and the getters give those values by readable names, with status and payType kept as
 * strings such as "0".
 */
package com.mm.bill;

/**
 * Detail of a VIP or bean purchase bill. payType "0" Alipay, "1" WeChat; status "0" submitted,
 * "1" done, "2" failed.
 */
public class BillRecordData {

	private String amount;// be

	private String payType;// ch

	private String type2;

	private String body;// bd

	private String account;// pn, 购买的商品

	private String type1;

	private String months;// mt

	private String userId;

	private String startTime;// vt1

	private String endTime;// vt2

	private String orderId;

	private String status;

	private String time1;

	private String time2;

	private String time3;

	public String getAmount() {
		return amount;
	}

	public void setBe(String amount) {
		this.amount = amount;
	}

	public String getPayType() {
		return payType;
	}

	/**
	 * payType is a string code, so compare it with "0" or "1" through equals, not as an int.
	 */
	public void setCh(String payType) {
		this.payType = payType;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public void setBd(String body) {
		this.body = body;
	}

	public String getAccount() {
		return account;
	}

	public void setPn(String account) {
		this.account = account;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public void setMt(String months) {
		this.months = months;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * vt1 and vt2 are the VIP start and end times, read by getStartTime and getEndTime.
	 */
	public void setVt1(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setVt2(String endTime) {
		this.endTime = endTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * setState writes the status field that getStatus returns; the setter's name differs from the
	 * getter's.
	 */
	public void setState(String status) {
		this.status = status;
	}

	/**
	 * Returns time1, the first of the three stamps.
	 */
	public String getTime() {
		return time1;
	}

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}

	public void setTime3(String time3) {
		this.time3 = time3;
	}
}
