/*
 * Holds one bid-list row; setUserId and setUid both write userId, and getPrice, getBid, setPrice
 * and setBid share price, which stays the raw bi string.
 */
package com.mm.bill;

/**
 * One bidder in a star's bid list: who, the bid and where from.
 */
public class OpponentInfo {

	private String userId;

	private String nick;

	private String price;// bi

	private String province;

	private String city;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUid(String userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * Kept as text; compare bids only after parsing them to numbers, since as strings "9" sorts
	 * after "10".
	 */
	public String getPrice() {
		return price;
	}

	public String getBid() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setBid(String price) {
		this.price = price;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
