/*
 * Holds one withdraw bill's detail; setters use the short keys (bn, tp1 through setType1, ob, br),
 * while getters expose account, beans, orderId, accountType, state and the first time stamp.
 */
package com.mm.bill;

/**
 * Detail of a withdraw bill. accountType 0 Alipay, 1 WeChat, 2 bank; state 0 submitted, 1 in
 * progress, 2 done.
 */
public class BillWithdrawData {

	private String account;// bn

	private int beans;

	private String time1;

	private String time2;

	private String time3;

	private int orderId;

	private String phone;

	private String name;

	private int state;

	private String type2;

	/**
	 * Set through setType1, not setType2, which fills the separate string type2.
	 */
	private int accountType;// tp1

	private String bank;// ob

	private String branch;// br

	public String getAccount() {
		return account;
	}

	/**
	 * Fills account from bn, with bank and branch set apart through setOb and setBr.
	 */
	public void setBn(String account) {
		this.account = account;
	}

	public int getBeans() {
		return beans;
	}

	public void setBe(int beans) {
		this.beans = beans;
	}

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

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public int getAccountType() {
		return accountType;
	}

	/**
	 * Stores any int as given; values outside 0, 1 and 2 are not rejected.
	 */
	public void setType1(int accountType) {
		this.accountType = accountType;
	}

	public void setOb(String bank) {
		this.bank = bank;
	}

	public void setBr(String branch) {
		this.branch = branch;
	}
}
