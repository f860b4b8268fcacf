/*
 * Holds one bill-list row as set from the reply; several getters read a field under another name,
 * as getAmount for bean and getGiftType for superGiftId.
 */
package com.mm.bill;

/**
 * One row of the bill list. type: "0" withdraw, "2" super gift, "3" VIP, "4" beans; state 0 in
 * progress, 1 done.
 */
public class BillItem {

	private String type;

	private String time;

	private int state;

	private String orderId;

	private String bean;

	private String giftName;

	private String superGiftId;

	private String pc;

	private String months;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getState() {
		return state;
	}

	/**
	 * setStatus and getState share the one int field state.
	 */
	public void setStatus(int state) {
		this.state = state;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAmount() {
		return bean;
	}

	public void setBean(String bean) {
		this.bean = bean;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	/**
	 * Returns superGiftId as a string, unlike the int giftType in BillGiftData.
	 */
	public String getGiftType() {
		return superGiftId;
	}

	public void setSuperGiftId(String superGiftId) {
		this.superGiftId = superGiftId;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getMonths() {
		return months;
	}

	/**
	 * Fills months from the mt value, read back through getMonths.
	 */
	public void setMt(String months) {
		this.months = months;
	}
}
