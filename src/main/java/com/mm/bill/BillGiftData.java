/*
 * Holds one super gift bill's detail as filled through its setters; several setters carry the
 * short keys noted beside the fields (setBe, setNum, setSgid) rather than the field names, and
 * only some fields have getters.
 */
package com.mm.bill;

/**
 * Detail of a super gift bill. giftType is the super gift id (1, 2, 3); state 0 submitted, 1
 * shipping, 2 done.
 */
public class BillGiftData {

	private String address1;

	private String address2;

	private int beans;

	private String giftName;// gn

	private int count;// num

	private int orderId;

	private String phone;

	private String postcode;

	private String name;// nm, 收货人

	private int state;

	private String time1;

	private String time2;

	private String time3;

	private String type2;

	private int giftType;// sgid

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public int getBeans() {
		return beans;
	}

	public void setBe(int beans) {
		this.beans = beans;
	}

	// 礼品名称
	public String getName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getCount() {
		return count;
	}

	public void setNum(int count) {
		this.count = count;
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

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	/**
	 * Writes the receiver name (nm), a field apart from giftName, which getName returns.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Returns the first of the three time stamps only; time2 and time3 are kept apart.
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

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public int getGiftType() {
		return giftType;
	}

	/**
	 * Fills giftType from the sgid value, the super gift id 1, 2 or 3 that getGiftType returns.
	 */
	public void setSgid(int giftType) {
		this.giftType = giftType;
	}
}
