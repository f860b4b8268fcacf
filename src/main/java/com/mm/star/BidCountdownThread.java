/*
 * Waits the given seconds off the UI thread, then posts fragment.uiTicker to fragment.uiHandler.
 * An interrupt during the wait ends the thread without posting.
 */
package com.mm.star;

/**
 * 拍卖倒计时线程：剩余时间结束后开始查询竞拍结果
 */
class BidCountdownThread extends Thread {

	final BidMineDetailBidingFragment fragment;
	private final int seconds;

	BidCountdownThread(BidMineDetailBidingFragment fragment, int seconds) {
		this.fragment = fragment;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		// Zero or negative seconds post immediately.
		if (seconds > 0) {
			try {
				sleep(seconds * 1000L);
			} catch (InterruptedException e) {
				// 新的拍卖取代了这次倒计时
				return;
			}
		}
		// 拍卖结束，发起第一次竞拍结果查询
		fragment.uiHandler.post(fragment.uiTicker);
	}
}
