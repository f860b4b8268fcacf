/*
 * Holds one super gift exchange order across the address and key screens; each value is written
 * once by a setter and read back by one or two getters, as getName for receiverName and getPhone
 * or getMobile for mobile.
 */
package com.mm.bill;

import java.io.Serializable;

/**
 * A super gift exchange order: the chosen gift, the delivery address and the withdraw key. Passed
 * between the address and key screens as the "superGiftInfo" extra.
 */
public class SuperGiftInfo implements Serializable {

	private String userId;

	private int type;

	private int giftId;

	private String area;// 省市

	private String address;

	private String receiverName;

	private String mobile;

	private String postcode;

	/**
	 * Read back through getKey.
	 */
	private String password;

	private int num = 1;// 每次兑换一件

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * getSuperGiftId returns giftId, set by setGiftId.
	 */
	public int getSuperGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getArea() {
		return area;
	}

	/**
	 * getArea and getAddress1 both return the province-and-city area; getAddress and getAddress2
	 * return the address line.
	 */
	public String getAddress1() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public String getAddress2() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getPostCode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getKey() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Always 1: num has no setter, so each order asks for one item.
	 */
	public int getNum() {
		return num;
	}
}
