package com.mm.bill;

/**
 * Four counters, all starting at 0. pageThree can be set but has no getter here.
 */
public class PageCounter {

	private int pageOne = 0;

	private int pageTwo = 0;

	private int pageThree = 0;

	private int pageFour = 0;

	public int getPageOne() {
		return pageOne;
	}

	public void setPageOne(int pageOne) {
		this.pageOne = pageOne;
	}

	public int getPageTwo() {
		return pageTwo;
	}

	public void setPageTwo(int pageTwo) {
		this.pageTwo = pageTwo;
	}

	public int getPageFour() {
		return pageFour;
	}

	public void setPageThree(int pageThree) {
		this.pageThree = pageThree;
	}

	public void setPageFour(int pageFour) {
		this.pageFour = pageFour;
	}

}
