/*
 * Holds four int counters starting at 0. BidTimes uses pageOne, BidUserCount uses pageTwo and
 * WinCount uses pageFour, while setBidCount writes pageThree.
 */
package com.mm.bill;

public class PageCounter {

	private int pageOne = 0;

	private int pageTwo = 0;

	private int pageThree = 0;

	private int pageFour = 0;

	public int getBidTimes() {
		return pageOne;
	}

	public void setBidTimes(int pageOne) {
		this.pageOne = pageOne;
	}

	public int getBidUserCount() {
		return pageTwo;
	}

	public void setBidUserCount(int pageTwo) {
		this.pageTwo = pageTwo;
	}

	public int getWinCount() {
		return pageFour;
	}

	public void setBidCount(int pageThree) {
		this.pageThree = pageThree;
	}

	public void setWinCount(int pageFour) {
		this.pageFour = pageFour;
	}

}
