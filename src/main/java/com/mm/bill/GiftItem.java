package com.mm.bill;

/**
 * One entry of the gift table (AppHelper.getGiftList): id 1..13, name, price in beans and its
 * drawable.
 */
public class GiftItem {

	private int id;

	private String name;

	private int price;// 面豆

	private int imageRes;

	private boolean shown;// 收到过

	public GiftItem(int id, String name, int price, int imageRes) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.imageRes = imageRes;
	}

	public int getId() {
		return id;
	}

	public int getGid() {
		return id;
	}

	public int getGiftId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public int getBean() {
		return price;
	}

	public int getImageRes() {
		return imageRes;
	}

	public int getImageResId() {
		return imageRes;
	}

	public int getIconRes() {
		return imageRes;
	}

	public void markShown() {
		shown = true;
	}
}
