/*
 * Holds one received-gift kind; setGiftId and setGid, setName and setGiftName, setPrice and
 * setBean each write the same field, so either key fills it and the last call wins.
 */
package com.mm.bill;

/**
 * Gifts a user has received, by kind: gift id, name, value in beans and count.
 */
public class GiftRecord {

	private int giftId;

	private String name;

	private int price;

	private int count;

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setGid(int giftId) {
		this.giftId = giftId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGiftName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBean(int price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	/**
	 * setNum writes count, read by getCount.
	 */
	public void setNum(int count) {
		this.count = count;
	}
}
